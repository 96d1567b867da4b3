//系统分配
public class Assign {
    public static void assign() {
        // 无限循环，支持“输入-1退出用户并重新登录”
        while (true) {
            // Blocks until valid credentials are entered; the account's stored level is the
            // starting level each time.
            Login.Account acc = Login.loginLoop();
            Login.Level level = acc.level;
            System.out.println("当前选择为 " + LanguageSwitch.levelToChinese(level) + "出题");
            // Returns only after -1 is entered, which sends the loop back to login.
            Function.function(level, acc); // 功能阶段（可能切换部分/或收到-1退出）
            // 功能阶段会在输入-1时返回，回到顶部重新登录
        }
    }
}
