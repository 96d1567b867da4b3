/*
 * Checks generated questions against each level's allowed forms: holds counts the level's wrapper
 * forms, replaces each by its bare number, and requires what remains to be a primary-style
 * expression, or a lone number above primary.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

// 各学段题目可含的内容
class GeneratorTest {
    /**
     * Matches 1 to 100 with no leading zero, so "0", "07" and "101" fail.
     */
    private static final String N = "(100|[1-9][0-9]?)";
    private static final String OP = " [-+*/] ";
    // 小学：2-5 个 1-100 的数，+ - * /，可能括住前两项
    private static final Pattern PRIMARY = Pattern.compile("(\\(" + N + OP + N + "\\)(" + OP + N + ")+|" + N + "(" + OP + N + ")+)");

    // 初中恰有一个数平方或开方，高中恰有一个数取三角函数，去掉后即为小学题（或单独一个数）
    static boolean holds(Login.Level level, String q) {
        Matcher m = Pattern.compile(switch (level) {
            // At primary level this finds forbidden tokens, so the required count of zero rejects
            // any power, root or trig call.
            case PRIMARY -> "\\^|sqrt|sin|cos|tan";
            case MIDDLE -> "\\(\\d+\\)\\^2|sqrt\\(\\d+\\)";
            case HIGH -> "(sin|cos|tan)\\(\\d+\\)";
        }).matcher(q);
        long wraps = m.results().count();
        // Deleting "^2" and every non-digit reduces "(7)^2" to "7" and "sin(30)" to "30".
        String plain = m.replaceAll(r -> r.group().replaceAll("\\^2|\\D", ""));
        // Splitting on an operator counts operands: "(3 + 4) * 5" gives three pieces, so at most
        // five numbers pass.
        boolean shape = PRIMARY.matcher(plain).matches() && plain.split(OP).length <= 5
                || level != Login.Level.PRIMARY && plain.matches(N);
        return shape && wraps == (level == Login.Level.PRIMARY ? 0 : 1);
    }

    @Test
    void eachLevelHoldsOnlyItsOwnForms() {
        for (Login.Level level : Login.Level.values()) {
            // Twenty papers of thirty questions per level give many random samples.
            for (int i = 0; i < 20; i++) {
                for (String q : new Generator.QuestionGenerator(level, List.of()).generatePaper(30)) {
                    assertTrue(holds(level, q), level + ": " + q);
                }
            }
        }
    }
}
