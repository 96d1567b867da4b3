/*
 * Builds random arithmetic questions as text for one of three levels and collects a paper of
 * distinct ones. Every question starts as a chain of integers from 1 to 100 joined by + - * /,
 * sometimes with the first two in parentheses. The middle level then wraps one number in a square
 * or sqrt, and the high level wraps one in sin, cos or tan. Candidates are matched against earlier
 * questions after whitespace is removed and letters are lowercased.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

//题目（生成算术算法）
public class Generator {
    private static final Random RAND = new Random();
    /**
     * Caps the total candidates drawn per paper, rejected duplicates included, so a nearly
     * exhausted question space ends the loop with a short paper instead of spinning.
     */
    private static final int MAX_ATTEMPTS = 2000; // 最大尝试数以防死循环

    // 题目生成器
    static class QuestionGenerator {
        private final Login.Level level;
        /**
         * Holds normalized forms, so earlier questions that differ only in whitespace or letter
         * case count as the same.
         */
        private final Set<String> existing; // 已存在题目（规整化字符串）

        QuestionGenerator(Login.Level level, List<String> existingQuestions) {
            this.level = level;
            // 将已有题目规范化（去除空白等）
            this.existing = existingQuestions.stream()
                    .map(String::trim)
                    .map(this::normalize)
                    .collect(Collectors.toSet());
        }

        List<String> generatePaper(int targetCount) {
            // Insertion-ordered, so the returned list keeps generation order, and adding an
            // identical raw string a second time has no effect.
            Set<String> set = new LinkedHashSet<>();
            int attempts = 0;
            while (set.size() < targetCount && attempts < MAX_ATTEMPTS) {
                attempts++;
                String q = generateOneQuestion();
                String normalized = normalize(q);
                if (!existing.contains(normalized) && !set.contains(normalized)) {
                    set.add(q);
                }
            }
            if (set.size() < targetCount) {
                // 无法满足数量：提示并返回已有的
                System.out.println("注意：无法生成足够的不重复题目，已生成 " + set.size() + " 道题（请求 " + targetCount + " 道）");
            }
            // May be shorter than requested or even empty; Create reports the empty case instead
            // of saving.
            return new ArrayList<>(set);
        }

        private String normalize(String q) {
            // For example, '(12 + 7) * 40' becomes '(12+7)*40'.
            return q.replaceAll("\\s+", "").toLowerCase();
        }

        private String generateOneQuestion() {
            // terms is used only by the middle and high levels and may be 1, giving a single
            // number such as 'sqrt(37)'; the primary level always draws 2 to 5 numbers.
            int terms = 1 + RAND.nextInt(5); // 1-5个操作数
            int primaryTerms = 2 + RAND.nextInt(4); // 小学：2-5个操作数
            return switch (level) {
                case PRIMARY -> genPrimary(primaryTerms);
                case MIDDLE -> genMiddle(terms);
                case HIGH -> genHigh(terms);
            };
        }

        // 小学：仅 + - * / 和括号
        private String genPrimary(int terms) {
            if (terms == 1) {
                // 单数情况
                return String.valueOf(randInt(1, 100));
            }
            List<String> ops = Arrays.asList("+", "-", "*", "/");
            StringBuilder sb = new StringBuilder();
            boolean useParen = RAND.nextBoolean() && terms >= 3;
            // Parentheses need at least three numbers and two coin flips, so about a quarter of
            // such questions get them.
            if (useParen && RAND.nextBoolean()) {
                // 括号包含前两项
                sb.append("(");
                sb.append(randInt(1, 100)).append(" ").append(randomChoice(ops)).append(" ").append(randInt(1, 100));
                sb.append(")");
                // 继续后续项
                for (int i = 2; i < terms; i++) {
                    sb.append(" ").append(randomChoice(ops)).append(" ").append(randInt(1, 100));
                }
            } else {
                // 无括号
                sb.append(randInt(1, 100));
                for (int i = 1; i < terms; i++) {
                    sb.append(" ").append(randomChoice(ops)).append(" ").append(randInt(1, 100));
                }
            }
            return sb.toString();
        }

        // 初中：在表达式中加入平方或开方（以某个数字为作用对象）
        private String genMiddle(int terms) {
            // The base is a full primary-style expression of 1 to 5 numbers, and exactly one
            // number in it is rewritten.
            String base = genPrimary(terms);
            // 随机选择加入平方或开方，作用于表达式中的某个数字
            boolean doSquare = RAND.nextBoolean();
            if (doSquare) {
                return applySquare(base);
            } else {
                return applySqrt(base);
            }
        }

        // 高中：在表达式中加入三角函数（作用于表达式中的某个数字）
        private String genHigh(int terms) {
            String base = genPrimary(terms);
            return applyTrig(base);
        }

        // 随机选取一个数字段，将其以括号包装并平方
        private String applySquare(String expr) {
            List<int[]> segs = findNumberSpans(expr);
            if (segs.isEmpty()) return expr + "^2";
            // For '(12 + 7) * 40' the spans are [1,3], [6,7] and [11,13]; choosing [1,3] gives
            // '((12)^2 + 7) * 40'.
            int[] chosen = segs.get(RAND.nextInt(segs.size()));
            String before = expr.substring(0, chosen[0]);
            String num = expr.substring(chosen[0], chosen[1]);
            String after = expr.substring(chosen[1]);
            return before + "(" + num + ")^2" + after;
        }

        private String applySqrt(String expr) {
            List<int[]> segs = findNumberSpans(expr);
            if (segs.isEmpty()) return "sqrt(" + expr + ")";
            int[] chosen = segs.get(RAND.nextInt(segs.size()));
            String before = expr.substring(0, chosen[0]);
            String num = expr.substring(chosen[0], chosen[1]);
            String after = expr.substring(chosen[1]);
            return before + "sqrt(" + num + ")" + after;
        }

        private String applyTrig(String expr) {
            List<int[]> segs = findNumberSpans(expr);
            String fn = randomChoice(Arrays.asList("sin", "cos", "tan"));
            if (segs.isEmpty()) return fn + "(" + expr + ")";
            int[] chosen = segs.get(RAND.nextInt(segs.size()));
            String before = expr.substring(0, chosen[0]);
            String num = expr.substring(chosen[0], chosen[1]);
            String after = expr.substring(chosen[1]);
            return before + fn + "(" + num + ")" + after;
        }

        // 找到表达式中所有数字段的位置（开始inclusive, 结束exclusive）
        private List<int[]> findNumberSpans(String expr) {
            List<int[]> res = new ArrayList<>();
            char[] arr = expr.toCharArray();
            int i = 0;
            while (i < arr.length) {
                if (Character.isDigit(arr[i])) {
                    int start = i;
                    while (i < arr.length && Character.isDigit(arr[i])) i++;
                    // A maximal run of digits counts as one number, so '100' yields one span
                    // rather than three, and spans are listed left to right.
                    res.add(new int[]{start, i});
                } else {
                    i++;
                }
            }
            return res;
        }

        private int randInt(int a, int b) {
            // Inclusive at both ends: randInt(1, 100) is nextInt(100) + 1, which gives 1 to 100.
            return RAND.nextInt(b - a + 1) + a;
        }

        private <T> T randomChoice(List<T> list) {
            // Picks uniformly; an empty list would make nextInt throw.
            return list.get(RAND.nextInt(list.size()));
        }
    }

}
