//主程序(main)
public class Main {
    //主程序
    public static void main(String[] args) {
        System.out.println("=== 中小学数学卷子自动生成程序 ===");
        // Never returns normally, because the login loop in Assign runs forever.
        Assign.assign(); // “程序”从“登录”开始
    }
}
