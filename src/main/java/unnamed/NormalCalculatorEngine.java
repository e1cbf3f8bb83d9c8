/*
 * Reuses every editing and evaluation rule of CalculatorEngine and only reroutes drawing. The
 * three show hooks go to NormalCalcyActivity's methods, and the extra public methods are named
 * entry points that all pass their character to type.
 */
package unnamed;

import com.tools.apps.speak.calculator.voicecalculator.NormalCalcyActivity;

/**
 * The expression of the normal (scientific) calculator: the voice calculator's engine with the
 * scientific keys, drawn on NormalCalcyActivity.
 */
public class NormalCalculatorEngine extends CalculatorEngine {
    private final NormalCalcyActivity activity;

    public NormalCalculatorEngine(NormalCalcyActivity activity) {
        // The base class gets null because all of its drawing goes through the overridden hooks,
        // which use this class's own field.
        super(null);
        this.activity = activity;
    }

    @Override
    protected void showExpression(String text) {
        activity.showPrimaryScrollRight(text);
    }

    @Override
    protected void showResult(String text) {
        activity.showPrimaryScrollLeft(text);
    }

    @Override
    protected void showValue(String text) {
        activity.showSecondary(text);
    }

    public void addOperator(char operator) {
        type(operator);
    }

    public void addFunction(char function) {
        type(function);
    }

    public void applyPostfix(char postfix) {
        type(postfix);
    }

    public void addConstant(char constant) {
        type(constant);
    }

    public void openParenthesis() {
        type('(');
    }

    public void closeParenthesis() {
        type(')');
    }

    public void addDecimal() {
        type('.');
    }
}
