/*
 * Runs the per-user command loop after login. Each input line is one of three things: -1, which
 * returns control to the login loop; a '切换为' level switch; or a question count from 10 to 30,
 * which is passed on to Create. Input comes from the Scanner owned by Login.
 */
import java.util.Scanner;

//功能（包括输入数量、切换部分等）
public class Function {
    // 与登录共用同一个输入（Scanner 会预读，两个会互相抢行）
    private static final Scanner SCANNER = Login.scanner;

    public static void function(Login.Level currentLevel, Login.Account user) {
        while (true) {
            System.out.print("系统提示“准备生成 " + LanguageSwitch.levelToChinese(currentLevel) + "数学题目，请输入生成题目数量（输入-1将退出当前用户，重新登录）：”\n> ");
            String line = SCANNER.nextLine().trim();

            if (line.equals("-1")) {
                System.out.println("退出当前用户，返回登录界面。");
                return;
            }

            // 支持输入：切换为 小学 / 切换为 初中 / 切换为 高中
            if (line.startsWith("切换为")) {
                // For '切换为 初中' the remainder ' 初中' is trimmed to '初中' and mapped to MIDDLE, while
                // an unknown name maps to null.
                String zhLevel = line.substring("切换为".length()).trim();
                if (zhLevel.isEmpty()) {
                    System.out.println("请输入小学、初中和高中三个选项中的一个");
                    continue;
                }
                Login.Level newLevel = LanguageSwitch.chineseToLevel(zhLevel);
                if (newLevel == null) {
                    System.out.println("请输入小学、初中和高中三个选项中的一个");
                } else {
                    // Only this local copy changes and the account's level stays as it was, so the
                    // next login starts from the account's level again.
                    currentLevel = newLevel;
                    System.out.println("切换成功。当前选择为 " + LanguageSwitch.levelToChinese(currentLevel) + "出题");
                }
                continue;
            }

            // 尝试解析数量（范围10-30）
            int num;
            try {
                num = Integer.parseInt(line);
            } catch (NumberFormatException e) {
                System.out.println("请输入有效的整数（10-30，或-1退出）或 '切换为 XX'。");
                continue;
            }

            if (num >= 10 && num <= 30) {
                Create.create(num, currentLevel, user);
                // 生成完毕后仍留在功能阶段
            } else {
                System.out.println("题目数量的有效输入范围是“10-30”（含10,30，或-1退出登录）。");
            }
        }
    }
}
