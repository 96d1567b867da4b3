/*
 * Reads every .txt file in data/<username> and splits its lines into question strings, so that new
 * papers can avoid repeats. A question starts at a line that begins with a number and a dot. It
 * continues over the following non-blank lines, joined by spaces, and ends at a blank line or the
 * next numbered line.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

//载入已有题目
public class LoadFile{
    // 读取存档中的已有题目（去重用）
    public static List<String> loadExistingQuestions(String username) {
        List<String> exists = new ArrayList<>();
        Path dir = Paths.get("data", username);
        // A user with no folder yet has no history, so an empty list is returned.
        if (!Files.exists(dir)) return exists;
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.txt")) {
            for (Path p : stream) {
                List<String> lines = Files.readAllLines(p, StandardCharsets.UTF_8);
                // 对于每个文件，按题目行或按空行分割（存档中题目以数字序号开头）
                StringBuilder sb = new StringBuilder();
                for (String line : lines) {
                    if (line.matches("^\\s*\\d+\\..*")) {
                        // 新题
                        if (sb.length() > 0) {
                            exists.add(sb.toString().trim());
                        }
                        sb.setLength(0);
                        // 去掉前面的序号
                        line = line.replaceFirst("^\\s*\\d+\\.", "").trim();
                        sb.append(line);
                    } else {
                        // 可能是题目跨行或者空行分隔
                        if (line.trim().isEmpty()) {
                            if (sb.length()>0) { exists.add(sb.toString().trim()); sb.setLength(0); }
                        } else {
                            // 非空且不是序号格式的行，当作题目的延续部分
                            if (sb.length()>0) sb.append(" ");
                            sb.append(line.trim());
                        }
                    }
                }
                // Flushes the last question of the file, which has no separator after it.
                if (sb.length()>0) exists.add(sb.toString().trim());
            }
        } catch (IOException e) {
            // On a read error, the questions gathered before it are still returned.
            System.err.println("读取题目文件失败：" + e.getMessage());
        }
        // 规整化
        return exists.stream().map(String::trim).filter(s->!s.isEmpty()).distinct().collect(Collectors.toList());
    }
}
