/*
 * Generates a paper of the requested size for one user, avoiding that user's saved questions, and
 * saves it only when at least one question was produced, then prints the count and the saved name.
 */
import java.util.List;

//创建（生成题库）
public class Create {
    public static void create(int numQuestions, Login.Level level, Login.Account user) {
        List<String> existing = LoadFile.loadExistingQuestions(user.username);
        Generator.QuestionGenerator gen = new Generator.QuestionGenerator(level, existing);
        List<String> newQuestions = gen.generatePaper(numQuestions);

        if (newQuestions.isEmpty()) {
            System.out.println("未能生成题目（可能因去重约束导致）。");
        } else {
            String fileSaved = Save.savePaper(user.username, newQuestions);
            System.out.println("已生成 " + newQuestions.size() + " 道题，保存为: " + fileSaved);
        }
    }
}
