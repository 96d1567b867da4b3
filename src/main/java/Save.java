/*
 * Writes a list of questions as a numbered text paper under data/<username>, named by the current
 * local time to the second, and returns the file path, or null after printing the error when a
 * directory or file can't be created or written.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

//保存试卷
public class Save {
    // 保存到 data/<username>/年-月-日-时-分-秒.txt，返回文件路径；失败时返回 null
    public static String savePaper(String username, List<String> questions) {
        // 每题一行“序号. 题目”，后跟一个空行，即 LoadFile 读回的格式
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < questions.size(); i++) {
            // Question k becomes "k. text" plus a blank line, so two questions give "1. a\n\n2.
            // b\n\n".
            sb.append(i + 1).append(". ").append(questions.get(i)).append("\n\n");
        }
        try {
            Path dir = Files.createDirectories(Paths.get("data", username));
            String name = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"));
            // 同一秒内已有试卷时加序号，不覆盖
            for (int n = 1; ; n++) {
                // The first attempt uses the bare timestamp; a third paper in the same second
                // becomes name-3.txt.
                Path p = dir.resolve(n == 1 ? name + ".txt" : name + "-" + n + ".txt");
                try {
                    // createFile throws if the file exists instead of reusing it, so concurrent or
                    // same-second saves never overwrite each other.
                    Files.writeString(Files.createFile(p), sb.toString(), StandardCharsets.UTF_8);
                    return p.toString();
                } catch (FileAlreadyExistsException e) {
                    // 换下一个序号
                }
            }
        } catch (IOException e) {
            System.err.println("保存题目文件失败：" + e.getMessage());
            return null;
        }
    }
}
