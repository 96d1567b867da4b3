/*
 * Holds the fixed account table and the single standard-input Scanner, and repeats the login
 * prompt until a known user name with a matching password is entered. Each account carries a
 * level, which becomes the starting level for question generation after login. Function reads from
 * the same Scanner, so the two stages take turns on one input stream.
 */
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class Login {
    // 登录
    // 定义用户结构
    public static class Account {
        String username;
        String password;
        Level level; // PRIMARY / MIDDLE / HIGH

        Account(String u, String p, Level l) {
            this.username = u;
            this.password = p;
            this.level = l;
        }
    }

    // 学段枚举
    enum Level { PRIMARY, MIDDLE, HIGH }

    // 系统固定的用户（9个）
    private static final Map<String, Account> accounts = new HashMap<>();

    static {
        // Keyed by user name, which matches the account's own username field; there are three
        // accounts per level.
        accounts.put("张三1", new Account("张三1", "123", Level.PRIMARY));
        accounts.put("张三2", new Account("张三2", "123", Level.PRIMARY));
        accounts.put("张三3", new Account("张三3", "123", Level.PRIMARY));
        accounts.put("李四1", new Account("李四1", "123", Level.MIDDLE));
        accounts.put("李四2", new Account("李四2", "123", Level.MIDDLE));
        accounts.put("李四3", new Account("李四3", "123", Level.MIDDLE));
        accounts.put("王五1", new Account("王五1", "123", Level.HIGH));
        accounts.put("王五2", new Account("王五2", "123", Level.HIGH));
        accounts.put("王五3", new Account("王五3", "123", Level.HIGH));
    }

    // 使用 UTF-8 编码读取输入
    static final Scanner scanner = new Scanner(System.in, StandardCharsets.UTF_8);

    /**
     * 登录循环：当用户输入正确的账号和密码则跳出并返回该用户
     */
    public static Account loginLoop() {
        while (true) {
            System.out.print("请输入用户名和密码，两者之间用空格隔开：\n> ");
            String line = scanner.nextLine().trim();
            // 分割
            String[] parts = line.split("\\s+");
            // An empty line splits into one empty token, and a name containing a space gives three
            // tokens, so both are rejected here.
            if (parts.length != 2) {
                System.out.println("请输入用户名和密码，两者之间用空格隔开（例如：张三1 123）");
                continue;
            }
            String u = parts[0];
            String p = parts[1];
            Account acc = accounts.get(u);
            // An unknown name and a wrong password get the same message.
            if (acc != null && acc.password.equals(p)) {
                System.out.println("登录成功。当前选择为 " + LanguageSwitch.levelToChinese(acc.level) + "出题");
                return acc;
            } else {
                System.out.println("请输入正确的用户名、密码");
            }
        }
    }
}
