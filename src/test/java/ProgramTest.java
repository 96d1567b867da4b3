/*
 * Runs Main as a separate Java process in a fresh temporary directory, feeds it a fixed list of
 * input lines, and checks printed messages and saved papers. run expects the process to fail once
 * input runs out; papers and questions then read what was written under data/<user>, and questions
 * also asserts the numbered, blank-line-separated layout.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// 每项功能一个测试：在子进程中启动 Main，像用户一样逐行输入，再看输出和保存的试卷
class ProgramTest {
    @TempDir
    Path dir;

    // 程序没有自己的退出，输入读完时以异常结束
    private String run(String... lines) throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        String classes = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        // The working directory is the temporary directory, so the program's relative data/ folder
        // lands there and each test starts empty.
        Process p = new ProcessBuilder(java, "-cp", classes, "Main").directory(dir.toFile()).start();
        // Closing stdin after writing every line gives the program end of input, which is how
        // every run finishes.
        try (OutputStream in = p.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        // Exit code 1 with "No line found" confirms the program stopped by reading past the last
        // input line, not by another error.
        assertEquals(1, p.waitFor());
        assertTrue(err.contains("NoSuchElementException: No line found"), err);
        return out;
    }

    private static int count(String out, String text) {
        // The -1 limit keeps trailing empty pieces, so "a-b-" split on "-" gives three pieces,
        // meaning two occurrences.
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    private List<Path> papers(String user) throws IOException {
        try (Stream<Path> s = Files.list(dir.resolve("data").resolve(user))) {
            // Sorting by name makes file order repeatable between runs.
            return s.sorted().toList();
        }
    }

    // 读出试卷的题目，并检查“序号. 题目”后跟空行的格式
    private static List<String> questions(Path paper) throws IOException {
        List<String> lines = Files.readAllLines(paper, StandardCharsets.UTF_8);
        List<String> qs = new ArrayList<>();
        // Lines are consumed in pairs; a paper missing the blank line after its last question
        // fails with an index error.
        for (int i = 0; i < lines.size(); i += 2) {
            String prefix = (i / 2 + 1) + ". ";
            assertTrue(lines.get(i).startsWith(prefix), lines.get(i));
            assertEquals("", lines.get(i + 1));
            qs.add(lines.get(i).substring(prefix.length()));
        }
        return qs;
    }

    @Test
    void start() throws Exception {
        assertTrue(run().startsWith("=== 中小学数学卷子自动生成程序 ===\n请输入用户名和密码，两者之间用空格隔开：\n> "));
    }

    @Test
    void logIn() throws Exception {
        // A one-word line and an empty line get the format hint, a wrong password and an unknown
        // user get the error, and the fifth line logs in.
        String out = run("张三1", "", "张三1 124", "赵六 123", "李四2 123");
        assertEquals(2, count(out, "请输入用户名和密码，两者之间用空格隔开（例如：张三1 123）"));
        assertEquals(2, count(out, "请输入正确的用户名、密码"));
        assertTrue(out.contains("> 登录成功。当前选择为 初中出题"));
    }

    @Test
    void generatePaperAtEachLevel() throws Exception {
        String[][] cases = {{"张三2", "10", "PRIMARY"}, {"李四3", "20", "MIDDLE"}, {"王五1", "30", "HIGH"}};
        for (String[] c : cases) {
            String out = run(c[0] + " 123", c[1]);
            List<Path> files = papers(c[0]);
            assertEquals(1, files.size());
            // The program prints the path relative to its working directory, so it is compared
            // after relativizing against the temporary directory.
            assertTrue(out.contains("已生成 " + c[1] + " 道题，保存为: " + dir.relativize(files.get(0))), out);
            List<String> qs = questions(files.get(0));
            assertEquals(Integer.parseInt(c[1]), qs.size());
            qs.forEach(q -> assertTrue(GeneratorTest.holds(Login.Level.valueOf(c[2]), q), q));
        }
    }

    @Test
    void checkCount() throws Exception {
        // "abc" and the empty line aren't integers, 9 and 31 are out of range, and since no count
        // is accepted, data/ is never created.
        String out = run("张三1 123", "abc", "", "9", "31");
        assertEquals(2, count(out, "请输入有效的整数（10-30，或-1退出）或 '切换为 XX'。"));
        assertEquals(2, count(out, "题目数量的有效输入范围是“10-30”（含10,30，或-1退出登录）。"));
        assertTrue(Files.notExists(dir.resolve("data")));
    }

    @Test
    void switchLevel() throws Exception {
        // The bare command and an unknown level are rejected; "切换为初中" without a space still
        // switches, and after -1 the same user logs in again at the starting level.
        String out = run("张三1 123", "切换为", "切换为 大学", "切换为初中", "切换为 高中", "10", "-1", "张三1 123");
        assertEquals(2, count(out, "请输入小学、初中和高中三个选项中的一个"));
        assertTrue(out.contains("切换成功。当前选择为 初中出题"));
        assertTrue(out.contains("切换成功。当前选择为 高中出题"));
        questions(papers("张三1").get(0)).forEach(q -> assertTrue(GeneratorTest.holds(Login.Level.HIGH, q), q));
        assertEquals(2, count(out, "登录成功。当前选择为 小学出题"));
    }

    @Test
    void noRepeats() throws Exception {
        // 早先的试卷：初中只有一个数的题目，共 200 道，全部占用
        StringBuilder old = new StringBuilder();
        for (int n = 1; n <= 100; n++) {
            // For n from 1 to 100 this writes "(n)^2" and "sqrt(n)", which covers every
            // single-number middle-level form holds accepts.
            old.append(2 * n - 1).append(". (").append(n).append(")^2\n\n");
            old.append(2 * n).append(". sqrt(").append(n).append(")\n\n");
        }
        Files.writeString(Files.createDirectories(dir.resolve("data/李四1")).resolve("old.txt"), old);
        run("李四1 123", "30", "30", "30");
        // 同一秒内保存的试卷也各有文件，所有试卷的题目互不重复
        List<Path> files = papers("李四1");
        // The old paper plus three new ones; saves made within one second need the numbered suffix
        // to stay separate.
        assertEquals(4, files.size());
        Set<String> seen = new HashSet<>();
        for (Path f : files) {
            for (String q : questions(f)) {
                // Removing whitespace makes questions that differ only in spacing count as
                // repeats.
                assertTrue(seen.add(q.replaceAll("\\s+", "")), f + ": " + q);
            }
        }
    }

    @Test
    void logOut() throws Exception {
        String out = run("张三1 123", "-1", "王五3 123");
        // After -1 the login prompt must come back at once and accept a different user with that
        // user's level.
        assertTrue(out.contains("> 退出当前用户，返回登录界面。\n请输入用户名和密码，两者之间用空格隔开：\n> 登录成功。当前选择为 高中出题"), out);
    }
}
