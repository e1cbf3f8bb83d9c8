/*
 * Keeps a calculator expression as tokens and redraws it after each key. The public key methods
 * and setText funnel into type or press, which dispatch on the character to the digit, decimal,
 * operator, postfix or parenthesis rules. Each rule checks the Equation's last token and either
 * edits the equation or rejects the key by returning false. redraw then flattens the tokens
 * through valueOf into items for the recursive-descent Parser, and format renders the resulting
 * double. The three show methods are the only link to the screen, so a subclass can redirect all
 * drawing by overriding them.
 */
package unnamed;

import com.tools.apps.speak.calculator.voicecalculator.ActivityCalculator;
import com.tools.apps.speak.calculator.voicecalculator.Equation;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

/**
 * The expression of the voice calculator. Keys edit it token by token in an Equation; after every
 * change the expression is drawn on the activity's primary display and its live value, or "" while
 * it does not evaluate, on the secondary one. A key that does not fit where it is pressed changes
 * nothing.
 */
public class CalculatorEngine {
    // Each of these opens its own parenthesis: sin, cos, tan, ln, log and square root.
    private static final String FUNCTIONS = "sctnl\u221A";

    /**
     * Only the three show hooks read this field; NormalCalculatorEngine passes null here and
     * overrides all three hooks.
     */
    private final ActivityCalculator activity;
    private final Equation equation = new Equation();

    public CalculatorEngine(ActivityCalculator activity) {
        this.activity = activity;
    }

    /**
     * Hook for the expression while it is being edited; evaluate draws a finished value through
     * showResult instead, and NormalCalculatorEngine overrides both.
     */
    protected void showExpression(String text) {
        activity.setPrimaryScrollRight(text);
    }

    protected void showResult(String text) {
        activity.setPrimaryScrollLeft(text);
    }

    protected void showValue(String text) {
        activity.setSecondaryText(text);
    }

    /**
     * The Equation's text form of the tokens; redraw and evaluate draw this rather than the raw
     * key characters.
     */
    public String getText() {
        return equation.toText();
    }

    /**
     * Replaces the expression, typed key by key, so spoken text with or without spaces ("5 + 3",
     * "5+3") gives the same tokens. Text that is not made of fitting keys, such as "Error", is kept
     * as it is.
     */
    public void setText(String text) {
        equation.clear();
        for (char c : text.toCharArray()) {
            // Whitespace is skipped, so "5 + 3" presses 5, + and 3 exactly like "5+3". The first
            // rejected character stops the loop.
            if (!Character.isWhitespace(c) && !press(c)) {
                // The whole original text, not just the prefix that was accepted, goes to
                // setFromText. "Error" is rejected at its first letter, and valueOf then finds no
                // value for it.
                equation.setFromText(text);
                break;
            }
        }
        // Drawn once after all characters, since press does not redraw.
        redraw();
    }

    public void appendDigit(char digit) {
        type(digit);
    }

    public void appendOperator(char operator) {
        type(operator);
    }

    public void appendDecimal() {
        type('.');
    }

    public void deleteLast() {
        equation.deleteLastChar();
        // A token emptied by the delete is dropped, so after "12+" one delete removes the + token
        // entirely instead of leaving an empty token behind.
        if (equation.topToken().isEmpty()) {
            equation.removeLastToken();
        }
        redraw();
    }

    /**
     * The expression becomes its value, and the next keys continue from it. Text that does not
     * evaluate stays as it is.
     */
    public void evaluate() {
        // null means the tokens do not parse, as with "5 +". Nothing changes then, and the value
        // line stays as redraw left it.
        Double value = valueOf(equation);
        if (value != null) {
            String result = format(value);
            // The formatted result becomes the new expression, so a following operator continues
            // from it: 15.5 then *2 shows 31.
            equation.setFromText(result);
            // Drawn through the scroll-left display method rather than the scroll-right one used
            // while typing.
            showResult(getText());
            showValue(result);
        }
    }

    /**
     * Shared by every key method. A rejected key still redraws, which leaves the display
     * unchanged.
     */
    protected void type(char key) {
        press(key);
        redraw();
    }

    /**
     * Re-evaluates the whole expression on every change. An incomplete expression shows an empty
     * value, not the last good one.
     */
    private void redraw() {
        Double value = valueOf(equation);
        showExpression(getText());
        showValue(value == null ? "" : format(value));
    }

    /**
     * Returns whether the key was accepted; setText relies on false to stop and keep the text as
     * it was given.
     */
    private boolean press(char c) {
        if (Character.isDigit(c)) {
            return digit(c);
        }
        switch (c) {
            case '.':
                return decimal();
            case '+':
            case '-':
            case '*':
            case '/':
            case '^':
                return operator(c);
            case '%':
            case '!':
                return postfix(c);
            case ')':
                // A close needs a finished operand before it and a group still open, counted over
                // all tokens. For example, a second ) after "(2+3)" is rejected.
                return operandEnds() && openParentheses() > 0 && equation.add(")");
            case '(':
            case '\u03C0':
            case 'e':
                // (, pi and e are operands themselves, so they go in only where an operand is
                // expected; e after a ! is rejected.
                return equation.expectsOperandAt(0) && equation.add(String.valueOf(c));
            default:
                // Any other character is accepted only if it names a function, which also opens a
                // group; letters such as the r in "Error" end here as false.
                return FUNCTIONS.indexOf(c) >= 0 && equation.expectsOperandAt(0) && equation.add(String.valueOf(c));
        }
    }

    // A number is being typed, and a digit or a decimal point still goes into it.
    private boolean typingNumber() {
        // The % check stops a digit from joining a number already closed by a percent sign, so
        // after 5% a 3 is not appended to make 5%3.
        return equation.isNumberAt(0) && equation.lastChar() != '%';
    }

    // The last token completes an operand; a lone minus sign only starts one.
    private boolean operandEnds() {
        // A lone - token is a number only just started, so operators, postfixes and ) must not
        // treat it as a finished value.
        return equation.isOperandAt(0) && !equation.topToken().equals("-");
    }

    /**
     * Continues the open number when there is one; otherwise it starts a new token only where an
     * operand may go, so a 3 after ! does not fit.
     */
    private boolean digit(char c) {
        if (typingNumber()) {
            equation.appendChar(c);
            return true;
        }
        return equation.expectsOperandAt(0) && equation.add(String.valueOf(c));
    }

    private boolean decimal() {
        // With no number open, a point starts "0." so there is always a digit before the point;
        // pressing . on an empty display shows 0.
        if (!typingNumber()) {
            return equation.expectsOperandAt(0) && equation.add("0.");
        }
        // Only one point per number: a second . in 0.2 is rejected.
        if (equation.topToken().indexOf('.') >= 0) {
            return false;
        }
        // A lone minus gets a 0 first, so - then . gives -0. rather than -.
        if (equation.topToken().equals("-")) {
            equation.appendChar('0');
        }
        equation.appendChar('.');
        return true;
    }

    private boolean operator(char c) {
        // After a finished operand, any binary operator is appended as its own token.
        if (operandEnds()) {
            return equation.add(String.valueOf(c));
        }
        // A minus where an operand is expected starts a negative number: after 5 × it adds a -
        // token that the following digits extend, as in -3.
        if (c == '-' && equation.expectsOperandAt(0) && !equation.isNumberAt(0)) {
            // a negative number starts
            return equation.add("-");
        }
        // An operator right after another operator replaces it, so 5 + then × shows 5 ×. The
        // isNumberAt check keeps a minus that starts a number from being swapped.
        if (equation.isBinaryOperatorAt(0) && !equation.isNumberAt(0)) {
            equation.set(equation.size() - 1, String.valueOf(c));
            return true;
        }
        // Anything else is rejected, such as + on an empty display.
        return false;
    }

    private boolean postfix(char c) {
        if (!operandEnds()) {
            return false;
        }
        if (c == '%') {
            // The percent sign joins the number token itself. That stops further digits joining
            // the number, and valueOf splits the sign off again as a separate % item.
            equation.appendChar('%');
            return true;
        }
        // Factorial stays a token of its own.
        return equation.add("!");
    }

    /**
     * Counts the groups still open: each ( and each function token opens one, and each token
     * starting with ) closes one. For example, "sin(2*(3" counts 2.
     */
    private int openParentheses() {
        int open = 0;
        for (String token : equation) {
            if (token.equals("(") || (token.length() == 1 && FUNCTIONS.indexOf(token.charAt(0)) >= 0)) {
                open++;
            } else if (token.startsWith(")")) {
                open--;
            }
        }
        return open;
    }

    /**
     * A value with at most 10 significant digits, without exponent or trailing zeros; an infinite
     * one as the infinity sign.
     */
    static String format(double value) {
        // NaN and infinities are handled before rounding, because new BigDecimal(double) throws
        // NumberFormatException on them.
        if (Double.isNaN(value)) {
            return "NaN";
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? "\u221E" : "-\u221E";
        }
        // The exact binary value is rounded to 10 significant digits, which hides float noise:
        // 0.30000000000000004 becomes 0.3000000000 and then 0.3. toPlainString keeps 1000 from
        // printing as 1E+3 after stripTrailingZeros.
        return new BigDecimal(value).round(new MathContext(10)).stripTrailingZeros().toPlainString();
    }

    /**
     * The value of the tokens, or null when they do not form an expression. A leading minus and
     * each trailing percent sign of a token are read as operators of their own.
     */
    static Double valueOf(List<String> tokens) {
        // Tokens are flattened into items: "-5%%" gives -, 5, %, %, while "12" stays 12.
        List<String> items = new ArrayList<>();
        for (String token : tokens) {
            int end = token.length();
            // Strips every trailing %; each one is added back after the number as its own item.
            while (end > 0 && token.charAt(end - 1) == '%') {
                end--;
            }
            // A minus is split off only when more follows it (end > 1). A lone "-" token stays one
            // item and parses as subtraction or negation.
            int start = end > 1 && token.charAt(0) == '-' ? 1 : 0;
            if (start == 1) {
                items.add("-");
            }
            // A token made only of % signs adds no number item.
            if (end > start) {
                items.add(token.substring(start, end));
            }
            for (int i = end; i < token.length(); i++) {
                items.add("%");
            }
        }
        Parser parser = new Parser(items);
        try {
            double value = parser.sum();
            // Leftover items mean the tokens are not a single expression: "5 )" stops after 5 with
            // pos 1 of 2, giving null.
            return parser.pos == items.size() ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Recursive descent over the items: + - below * /, below unary minus, below ^ (right
     * associative), below the postfix ! and %. Parentheses left open close at the end.
     */
    private static final class Parser {
        private final List<String> items;
        /**
         * Index of the next unread item. Only next advances it, and valueOf compares it with the
         * size to detect leftover items.
         */
        private int pos;

        Parser(List<String> items) {
            this.items = items;
        }

        /**
         * Returns "" past the end, so the loops' equality checks fail and stop there instead of
         * throwing.
         */
        private String peek() {
            return pos < items.size() ? items.get(pos) : "";
        }

        /**
         * Throws past the end, which valueOf turns into null for an expression that ends too
         * early.
         */
        private String next() {
            return items.get(pos++);
        }

        /**
         * Left-associative: 8 - 3 - 2 folds as (8 - 3) - 2 = 3.
         */
        double sum() {
            double value = product();
            while (peek().equals("+") || peek().equals("-")) {
                value = next().equals("+") ? value + product() : value - product();
            }
            return value;
        }

        private double product() {
            double value = signed();
            while (peek().equals("*") || peek().equals("/")) {
                // Division by zero gives infinity or NaN, as double arithmetic does, rather than
                // throwing.
                value = next().equals("*") ? value * signed() : value / signed();
            }
            return value;
        }

        /**
         * Unary minus recurses, so -2 ^ 2 is -(2 ^ 2) = -4. The exponent is read by signed again,
         * which makes ^ right-associative (2 ^ 3 ^ 2 = 2 ^ 9 = 512) and allows 2 ^ -1.
         */
        private double signed() {
            if (peek().equals("-")) {
                next();
                return -signed();
            }
            double base = postfix();
            if (peek().equals("^")) {
                next();
                return Math.pow(base, signed());
            }
            return base;
        }

        /**
         * Postfix operators bind before ^, so 2 ^ 3 ! is 2 ^ 6 = 64. Each % divides by 100: 5 % %
         * is 0.0005.
         */
        private double postfix() {
            double value = primary();
            while (peek().equals("!") || peek().equals("%")) {
                value = next().equals("!") ? factorial(value) : value / 100;
            }
            return value;
        }

        /**
         * Reads the first item of any operand. A function token reads its argument with group, so
         * the token itself stands for the function's opening parenthesis.
         */
        private double primary() {
            String token = next();
            if (token.equals("\u03C0")) {
                return Math.PI;
            }
            if (token.equals("e")) {
                return Math.E;
            }
            if (token.equals("(")) {
                return group();
            }
            if (token.length() == 1 && FUNCTIONS.indexOf(token.charAt(0)) >= 0) {
                return function(token.charAt(0), group());
            }
            // Anything else must be a number literal, or parseDouble throws.
            return Double.parseDouble(token);
        }

        /**
         * Closes a group opened by ( or by a function. At the end of the items the group closes
         * silently, so "( 2 + 3" gives 5. Any other item is an error: "( 2 3" throws at the 3.
         */
        private double group() {
            double value = sum();
            if (pos < items.size() && !next().equals(")")) {
                throw new IllegalArgumentException("unclosed group");
            }
            return value;
        }

        /**
         * 'n' is the natural log and 'l' is base 10; every other character falls to square root,
         * the last symbol in FUNCTIONS.
         */
        private static double function(char name, double x) {
            switch (name) {
                case 's':
                    return Math.sin(x);
                case 'c':
                    return Math.cos(x);
                case 't':
                    return Math.tan(x);
                case 'n':
                    return Math.log(x);
                case 'l':
                    return Math.log10(x);
                default:
                    return Math.sqrt(x);
            }
        }

        private static double factorial(double n) {
            // Only non-negative whole numbers are accepted: 2.5 ! and -1 ! give NaN, while 0 !
            // gives 1 because the loop never runs.
            if (n < 0 || n != Math.floor(n)) {
                return Double.NaN;
            }
            double result = 1;
            // The loop stops once the product overflows to infinity, past 170!, so a huge n cannot
            // keep it running.
            for (int i = 2; i <= n && !Double.isInfinite(result); i++) {
                result *= i;
            }
            return result;
        }
    }
}
