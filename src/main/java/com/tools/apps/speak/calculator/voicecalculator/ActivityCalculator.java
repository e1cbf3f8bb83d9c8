/*
 * A calculator screen that takes input from keypad buttons and from recognized speech, and feeds
 * both into a CalculatorEngine. The engine is built with this activity and holds the expression
 * text. Percentage expressions of the form "A op B%" are split and computed here by applyOperator
 * instead of by the engine. Spoken input arrives in onActivityResult, where recognized words are
 * mapped token by token to digits, zeros and operator symbols. When the speech toggle is on, keys
 * and results are read aloud, and finished calculations are added to a HistoryLog under
 * "STANDARD". onCreate must set the layout and listeners, then create the engine, and only then
 * restore any saved "text".
 */
package com.tools.apps.speak.calculator.voicecalculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.CalculatorEngine;
import unnamed.HistoryLog;
import unnamed.SettingsStore;
import unnamed.AdConfig;

/**
 * Implements OnInitListener so that the TextToSpeech object built in onCreate reports its
 * readiness through onInit, which is where the speaking language gets set.
 */
public class ActivityCalculator extends Activity implements TextToSpeech.OnInitListener {


    /**
     * Working text for the percent logic. displayExpr is the primary display as read by the
     * percent and equals keys. rightOperandText is the slice between the operator and the first
     * '%'. pendingExpr is the spoken expression that is written back to the primary display after
     * a voice percentage.
     */
    private String displayExpr,rightOperandText,pendingExpr;
    private String leftOperandText;
    private String resultText;
    private String expressionText;
    /**
     * The expression with every whitespace character removed, so that spoken "200 * 15 %" splits
     * cleanly as "200*15%" before the operands are parsed.
     */
    private String normalizedExpr;

    private String pendingText = "";
    private String bufferText = "";
    /**
     * Copies of the two displays taken by the delete key and by follow-up voice input;
     * savedPrimary is later overwritten with the combined spoken expression plus a trailing space.
     */
    private CharSequence savedSecondary;
    private String savedPrimary;


    /**
     * The most recent operands parsed from a percentage expression; every percent handler stores
     * into these fields and then passes them to applyOperator.
     */
    private double leftOperand, rightOperand;

    private CalculatorEngine calculatorEngine;
    private HistoryLog historyLog;
    RecognitionListener recognitionListener;
    SpeechRecognizer speechRecognizer;
    Intent speechIntent;
    TextView deleteButton,clearButton;
    /**
     * Read from SettingsStore under "SPEECH" in onCreate and written back on each toggle tap;
     * every speak call in this class is guarded by this flag.
     */
    boolean speechEnabled;
    ImageView speechToggle;

    /**
     * primaryDisplay holds the expression and secondaryDisplay the result or percentage preview;
     * both are also read back as text by the percent, equals and voice handlers.
     */
    private TextView primaryDisplay, secondaryDisplay;
    ScrollView displayScroll;
    ImageView micButton;
    ArrayList<String> speechResults;
    SharedPreferences preferences;
    BaseInputConnection inputConnection;
    public static String sharedText;

    private static Object guard;

    private TextToSpeech textToSpeech;

    // Counts how often target occurs in text.
    public static int countChar(char target, String text) {
        // inDQuote only grows while guard is non-null, and guard is private and never assigned in
        // this class, so each occurrence of target adds exactly one. Example: countChar('*',
        // "2*3*4") meets '*' at positions 1 and 3 and returns 2; the final '4' takes the first
        // branch, which adds the zero inDQuote and nothing else.
        int freq = 0;
        int inDQuote = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // The final character is handled here unless it is a double quote: any held-back count
            // is added first, then the character itself counts if it matches target.
            if (i == text.length() - 1 && c != '"') {
                freq += inDQuote;
                if (c == target) {
                    freq++;
                }
            } else if (c == target && guard == null) {
                freq++;
            } else if (c == target && guard != null) {
                inDQuote++;
            } else if (c == '"' && guard != null) {
                inDQuote = 0;
            } else if (c == '"' && guard == null) {
                Integer.valueOf(1);
            }
        }
        return freq;
    }

    /**
     * Turns engine text into display text. A single marker letter followed by a space becomes a
     * function name with an opening parenthesis, so "s 30" gives "sin(30" and "l 100" gives
     * "log(100". Spaces are stripped only after those swaps, because each marker is recognised by
     * its trailing space.
     */
    private String formatExpression(final String s) {
        // The infinity sign and "NaN" are rewritten last, after all spaces are gone, so a NaN
        // anywhere in the text is shown as "Undefined" and the sign as "Infinity".
        return s
                .replace("/", "/")
                .replace("*", "*")
                .replace("-", "-")
                .replace("n ", "ln(")
                .replace("l ", "log(")
                .replace("\u221A ", "\u221A(")
                .replace("s ", "sin(")
                .replace("c ", "cos(")
                .replace("t ", "tan(")
                .replace(" ", "")
                .replace("\u221E", "Infinity")
                .replace("NaN", "Undefined");
    }

    /**
     * QUEUE_FLUSH drops whatever is still being spoken, so a fast run of key presses announces
     * only the latest label instead of queuing them all.
     */
    private void speak(String text){
        textToSpeech.speak(text,TextToSpeech.QUEUE_FLUSH,null);
    }

    /**
     * Percentage arithmetic in which rightOperand is the percent value. With 200 and 15: '*' gives
     * 200*15/100 = 30, '+' gives 200 + 30 = 230, '-' gives 200 - 30 = 170, and '/' gives
     * 200*100/15 ≈ 1333.33. Any other character leaves the result at 0. Division by zero follows
     * double rules, so 5 with '/' and 0 gives Infinity and 0 with '/' and 0 gives NaN, with no
     * exception.
     */
    public double applyOperator(double leftOperand, double rightOperand, char character) {
        double result = 0;
        switch (character){
            case '/':
                result = (leftOperand*100/rightOperand);
                break;
            case '*':
                result = (leftOperand*rightOperand/100.0);
                break;
            case '+':
                result = (leftOperand+leftOperand*rightOperand/100.00);
                break;
            case '-':
                result = (leftOperand-leftOperand*rightOperand/100.00);
                break;
        }
        return result;
    }

    /**
     * This is the value onSaveInstanceState stores under "text" and that onCreate and
     * onRestoreInstanceState hand back to the engine.
     */
    public String getEngineText() {
        return calculatorEngine.getText();
    }

    private ArrayList<String> operatorSymbols = new ArrayList<>(Arrays.asList("+","-","*","/","^","!","%"));

    private int percentFlag = 0;
    /**
     * Wires the percent, four operator, decimal and equals keys. It calls findViewById, so it must
     * run after setContentView, as it does in onCreate. Each listener first speaks its label when
     * speech is on, then forwards the key to the engine or computes a percentage itself.
     */
    public void bindOperatorButtons() {
        findViewById(R.id.button_percent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechEnabled) {
                    speak("Percentage");
                }
                // '%' goes to the engine first; the code below then reads whatever the primary
                // display shows and computes the percentage preview on its own, without asking the
                // engine.
                calculatorEngine.appendOperator('%');
                percentFlag=1;
                try {
                    if (percentFlag == 1) {
                        if (primaryDisplay.length() != 0) {
                            displayExpr = primaryDisplay.getText().toString();
                            // Operators are tried in the order *, +, -, / and only the first one
                            // present is used, and only if it occurs exactly once. Example:
                            // "200*15%" splits into "200" and "15" and shows 30.0, while "200+15%"
                            // shows 230.0. For "2-3*5%" the '*' branch is chosen with left side
                            // "2-3", which fails to parse.
                            if (displayExpr.contains("*")) {
                                if (countChar('*', displayExpr) == 1) {
                                    String leftOperand = displayExpr.substring(0, displayExpr.indexOf('*'));
                                    // The right operand runs up to the first '%'. If there is no
                                    // '%', indexOf returns -1 and substring throws, which the
                                    // catch at the end absorbs.
                                    rightOperandText = displayExpr.substring(displayExpr.indexOf("*") + 1, displayExpr.indexOf("%"));
                                    // Both sides must parse as numbers. A blank side or a second
                                    // operator throws NumberFormatException, which the catch
                                    // below absorbs, so the secondary display keeps its previous
                                    // text.
                                    ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                    ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                                    double result = applyOperator(ActivityCalculator.this.leftOperand, rightOperand, '*');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else if (displayExpr.contains("+")) {
                                if (countChar('+', displayExpr) == 1) {
                                    String leftOperand = displayExpr.substring(0, displayExpr.indexOf('+'));
                                    rightOperandText = displayExpr.substring(displayExpr.indexOf("+") + 1, displayExpr.indexOf("%"));
                                    ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                    ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                                    double result = applyOperator(ActivityCalculator.this.leftOperand, rightOperand, '+');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else if (displayExpr.contains("-")) {
                                // A negative first number, as in "-5-3%", puts two '-' characters
                                // in the text, so the count check fails and the preview is left
                                // unchanged.
                                if (countChar('-', displayExpr) == 1) {
                                    String leftOperand = displayExpr.substring(0, displayExpr.indexOf('-'));
                                    rightOperandText = displayExpr.substring(displayExpr.indexOf("-") + 1, displayExpr.indexOf("%"));
                                    ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                    ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                                    double result = applyOperator(ActivityCalculator.this.leftOperand, rightOperand, '-');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else if (displayExpr.contains("/")) {
                                if (countChar('/', displayExpr) == 1) {
                                    String leftOperand = displayExpr.substring(0, displayExpr.indexOf('/'));
                                    rightOperandText = displayExpr.substring(displayExpr.indexOf("/") + 1, displayExpr.indexOf("%"));
                                    ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                    ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                                    double result = applyOperator(ActivityCalculator.this.leftOperand, rightOperand, '/');
                                    secondaryDisplay.setText(String.valueOf(result));
                                }
                            } else {

                                // Reached only when none of the four operators appears, for
                                // example "50%", so the preview shows Error instead of a number.
                                secondaryDisplay.setText("Error");

                            }
                        }
                    }
                }catch (Exception e){

                }


            }
        });

        findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechEnabled) {
                    speak("Add");
                }
                // Unlike the percent key, the plain operator keys compute nothing here; the symbol
                // goes straight to appendOperator and the engine decides what to show.
                calculatorEngine.appendOperator('+');

            }
        });

        findViewById(R.id.button_subtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechEnabled) {
                    speak("Minus");
                }
                calculatorEngine.appendOperator('-');

            }
        });

        findViewById(R.id.button_multiply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechEnabled) {
                    speak("into");
                }
                calculatorEngine.appendOperator('*');

            }
        });

        findViewById(R.id.button_divide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechEnabled) {
                    speak("devide");
                }
                calculatorEngine.appendOperator('/');
            }
        });

        findViewById(R.id.button_decimal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechEnabled) {
                    speak("point");
                }
                // The decimal key uses its own engine call rather than appendDigit or
                // appendOperator.
                calculatorEngine.appendDecimal();
            }
        });

        findViewById(R.id.button_equals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechEnabled) {
                    speak("equal");
                }

                // Equals first tries the percentage forms, using the same operator order and
                // single-occurrence rule as the percent key, and also requiring a '%' in the
                // primary display. Each percentage result is shown in the secondary display and
                // logged as "<expression> = <result>".
                displayExpr = primaryDisplay.getText().toString();
                try {
                    if (displayExpr.contains("%") && displayExpr.contains("*") && primaryDisplay.length()!=0) {
                        // If the operator occurs more than once, as in "2*3*4%", neither this
                        // result nor the final else runs, so equals does nothing: no evaluation
                        // and no history entry.
                        if (countChar('*', displayExpr) == 1) {
                            String leftOperand = displayExpr.substring(0, displayExpr.indexOf('*'));
                            rightOperandText = displayExpr.substring(displayExpr.indexOf("*") + 1, displayExpr.indexOf("%"));
                            ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                            ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                            double result = applyOperator(ActivityCalculator.this.leftOperand, rightOperand, '*');
                            secondaryDisplay.setText(String.valueOf(result));
                            // The history entry keeps the primary display exactly as typed, for
                            // example "200*15% = 30.0".
                            historyLog.addEntry("STANDARD", primaryDisplay.getText().toString() + " = " + result);
                        }
                    } else if (displayExpr.contains("%") && displayExpr.contains("+")&& primaryDisplay.length()!=0) {
                        if (countChar('+', displayExpr) == 1) {
                            String leftOperand = displayExpr.substring(0, displayExpr.indexOf('+'));
                            rightOperandText = displayExpr.substring(displayExpr.indexOf("+") + 1, displayExpr.indexOf("%"));
                            ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                            ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                            double result = applyOperator(ActivityCalculator.this.leftOperand, rightOperand, '+');
                            secondaryDisplay.setText(String.valueOf(result));
                            historyLog.addEntry("STANDARD", primaryDisplay.getText().toString() + " = " + result);
                        }
                    } else if (displayExpr.contains("%") && displayExpr.contains("-")&&primaryDisplay.length()!=0) {
                        if (countChar('-', displayExpr) == 1) {
                            String leftOperand = displayExpr.substring(0, displayExpr.indexOf('-'));
                            rightOperandText = displayExpr.substring(displayExpr.indexOf("-") + 1, displayExpr.indexOf("%"));
                            ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                            ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                            double result = applyOperator(ActivityCalculator.this.leftOperand, rightOperand, '-');
                            secondaryDisplay.setText(String.valueOf(result));
                            historyLog.addEntry("STANDARD", primaryDisplay.getText().toString() + " = " + result);
                        }
                    }else if (displayExpr.contains("%") && displayExpr.contains("/") && primaryDisplay.length()!=0) {
                        if (countChar('/', displayExpr) == 1) {
                            String leftOperand = displayExpr.substring(0, displayExpr.indexOf('/'));
                            rightOperandText = displayExpr.substring(displayExpr.indexOf("/") + 1, displayExpr.indexOf("%"));
                            ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                            ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);
                            double result = applyOperator(ActivityCalculator.this.leftOperand,rightOperand, '/');
                            secondaryDisplay.setText(String.valueOf(result));
                            historyLog.addEntry("STANDARD", primaryDisplay.getText().toString() + " = " + result);
                        }
                    }else {
                        // The entry is written before evaluate is called, so it pairs the
                        // expression with the secondary display's text as it stands just before
                        // the engine evaluates.
                        historyLog.addEntry("STANDARD", primaryDisplay.getText().toString() + " = " + secondaryDisplay.getText().toString());
                        calculatorEngine.evaluate();
                    }
                } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                    // Text that only looks like "A op B%", such as "50%/2" or "5/-2%", does not
                    // parse; as with the percent key, the displays keep their text.
                }
            }
        });
    }


    /**
     * A smart banner is added only when AdConfig.shouldShowAds allows it; otherwise the container
     * stays empty. The view is attached to the container before its load request is sent.
     */
    public void loadAd(Context context, RelativeLayout adContainer) {
        if (AdConfig.shouldShowAds(context)) {
            // Create an ad.
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdConfig.bannerUnitId);
            adContainer.addView(adView);
            // Initiate a generic request to load it with an ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Sets the formatted text, then waits for one layout pass before scrolling. The listener
     * removes itself on its first call, so it scrolls once to the left edge after the new text has
     * been measured, not on every later layout.
     */
    public void setPrimaryScrollLeft(String text) {
        primaryDisplay.setText(formatExpression(text));
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                displayScroll.fullScroll(ScrollView.FOCUS_LEFT);
            }
        });
    }

    /**
     * True when any ASCII letter remains anywhere in the text. onActivityResult uses this to
     * reject speech whose words were not all mapped: "5 + 3" passes, but "5 apple" after mapping
     * does not.
     */
    public boolean containsLetters(String text){
        return text.matches(".*[a-zA-Z]+.*");
    }

    /**
     * Tokens rewritten to "10". Matching is exact and case-sensitive, so a token must equal a list
     * entry letter for letter; "Ten" would not match "ten".
     */
    private ArrayList<String> tenWords = new ArrayList<>(Arrays.asList("n", "ten", "dan", "Van", "ben", "and", "pen", "can"));

    /**
     * Same one-shot layout listener as setPrimaryScrollLeft, but ending at the right edge so the
     * end of a long expression stays visible.
     */
    public void setPrimaryScrollRight(String text) {
        primaryDisplay.setText(formatExpression(text));
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                displayScroll.fullScroll(ScrollView.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Uses the same formatting as the primary display, so function markers and NaN look the same
     * in both displays.
     */
    public void setSecondaryText(String text) {
        secondaryDisplay.setText(formatExpression(text));
    }

    /**
     * Forwards to the engine, so it may only run after onCreate has created calculatorEngine;
     * onCreate orders its steps to match.
     */
    public void setEngineText(final String text) {
        calculatorEngine.setText(text);
    }

    /**
     * hundred and thousand put their zeros straight in place of the word, so "5 hundred" becomes
     * "5 00". The space stays until normalizedExpr or formatExpression removes it.
     */
    private ArrayList<String> hundredWords = new ArrayList<>(Arrays.asList("hundred", "Android"));
    private ArrayList<String> thousandWords = new ArrayList<>(Arrays.asList("thousand", "Heusen"));
    /**
     * lakh words give five zeros, million and crore seven, and billion nine. Each is replaced by a
     * leading space plus the zeros, which a regex then joins to the number before it.
     */
    private ArrayList<String> lakhWords = new ArrayList<>(Arrays.asList("lac", "lacs", "lex", "lakhs", "likes", "lake", "luck", "x","lap","lab","lock"));
    private ArrayList<String> millionWords = new ArrayList<>(Arrays.asList("million", "crore"));
    private ArrayList<String> billionWords = new ArrayList<>(Arrays.asList("billion"));

    private ArrayList<String> thirtyWords = new ArrayList<>(Arrays.asList("Turkey", "thirty"));

    /**
     * Tokens rewritten to "%"; once a '%' is in the text, onActivityResult computes the answer
     * with applyOperator instead of passing plain text to the engine.
     */
    private ArrayList<String> percentWords = new ArrayList<>(Arrays.asList("%", "percent","percentage","version","person"));
    /**
     * Each list's entries are matched against one whole space-separated token, but the replacement
     * is then applied to every occurrence of those letters anywhere in the text.
     */
    private ArrayList<String> plusWords = new ArrayList<>(Arrays.asList("plus", "place", "press","ps2","phase","less","bless","pulse","flush","flash"));
    private ArrayList<String> minusWords = new ArrayList<>(Arrays.asList("minus"));

    /**
     * "x" is also in lakhWords, but within each token the multiply check runs first. So "5 x 4"
     * becomes "5 * 4", and the later lakh check finds no x left to replace.
     */
    private ArrayList<String> multiplyWords = new ArrayList<>(Arrays.asList("into", "multiply", "multiplication", "multiplied", "x", "X", "times", "time", "*", "by", "byte", "buy"));
    private ArrayList<String> divideWords = new ArrayList<>(Arrays.asList("divided", "of", "/*", "wide", "divide", "device"));


    private ArrayList<String> oneWords = new ArrayList<>(Arrays.asList("want", "won"));
    private ArrayList<String> twoWords = new ArrayList<>(Arrays.asList("to", "two", "too", "shoe", "shoes", "who"));
    /**
     * Because replacement works on substrings of the whole text, an entry such as "re" also
     * rewrites letters inside longer words. Example: "3 re 4 tree" becomes "3 3 4 t3e" when the
     * token "re" is handled. The token "tree" then no longer matches, and the leftover letters
     * make containsLetters reject the input.
     */
    private ArrayList<String> threeWords = new ArrayList<>(Arrays.asList("three", "tree", "free","sri","re"));
    private ArrayList<String> fourWords = new ArrayList<>(Arrays.asList("for", "four", "her", "far","or"));
    private ArrayList<String> fiveWords = new ArrayList<>(Arrays.asList("pi", "fi", "spy", "sigh", "sai", "high", "five", "fight","i","sai"));
    private ArrayList<String> sixWords = new ArrayList<>(Arrays.asList("sex", "six", "fix", "fax","sucks", "thicks"));
    private ArrayList<String> eightWords = new ArrayList<>(Arrays.asList("ate", "wait", "eight"));


    private ArrayList<String> bracketWords = new ArrayList<>(Arrays.asList("bracket","breakup","jacket","packet","brace","bless","dress"));

    /**
     * The request code passed to startActivityForResult by the mic button; onActivityResult only
     * parses results carrying this code.
     */
    int speechRequestCode = 1;
    int pendingOperatorState = 0;

    /**
     * Handles the answer from the recognition screen. The top hypothesis is mapped word by word
     * and rejected if any letters remain. It then either starts a new expression, when the primary
     * display is empty, or continues from the current secondary result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Stops the background SpeechRecognizer that the mic button started alongside the
            // recognition screen; any exception raised while stopping or cancelling is ignored.
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
        }catch (Exception e){

        }



        if (requestCode == speechRequestCode && resultCode == RESULT_OK) {

            speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Only the first hypothesis in EXTRA_RESULTS is used; the remaining alternatives are
            // ignored.
            String speechText = speechResults.get(0);

            // Tokens are taken once from the unmodified text, while each replacement is applied to
            // speechText, which keeps changing as the tokens are processed.
            List<String> singleVoiceWords = new ArrayList<String>(Arrays.asList(speechText.split(" ")));

            // For each token the lists are checked in a fixed order and several checks may fire. A
            // token in two lists is rewritten by the earlier one, and the later list then finds
            // nothing left to replace.
            for (int i =0;i<singleVoiceWords.size();i++){

                    if (oneWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "1");
                    }
                    if (twoWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "2");
                    }
                    if (threeWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "3");
                    }
                    if (fourWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "4");
                    }
                    if (fiveWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "5");
                    }
                    if (sixWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "6");
                    }
                    if (eightWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "8");
                    }
                    if (tenWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "10");
                    }
                    if (plusWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "+");
                    }
                    if (minusWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "-");
                    }
                    if (multiplyWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "*");
                    }
                    if (divideWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "/");
                    }
                    if (hundredWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "00");
                    }
                    if (thousandWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "000");
                    }
                    if (lakhWords.contains(singleVoiceWords.get(i))) {
                        // Example: "2 lac" becomes "2  00000" with two spaces, and the regex
                        // removes exactly that double space between '2' and '0', giving "200000".
                        // A single space would not match, which is why the replacement carries its
                        // own leading space.
                        speechText = speechText.replace(singleVoiceWords.get(i), " 00000").replaceAll("\\s*\\b  \\b\\s*", "");
                    }
                    if (millionWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), " 0000000").replaceAll("\\s*\\b  \\b\\s*", "");
                    }
                    if (billionWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), " 000000000").replaceAll("\\s*\\b  \\b\\s*", "");
                    }
                    if (thirtyWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "30");
                    }
                    if (percentWords.contains(singleVoiceWords.get(i))) {
                        speechText = speechText.replace(singleVoiceWords.get(i), "%");
                    }
            }


            // Any letter left means some word was not mapped; nothing reaches the engine, and the
            // user is asked to speak again by voice and by a toast.
            if (containsLetters(speechText)) {

                if (speechEnabled) {
                    speak("Didn't get voice try again");
                }

                Toast.makeText(ActivityCalculator.this, "Didn't get voice try again", Toast.LENGTH_SHORT).show();

            }else {
                try {
                    // An empty primary display starts a new calculation from the spoken text
                    // alone; otherwise the speech is appended to the current result further down.
                    if (primaryDisplay.length()==0){

                        // Kept so the primary display can be set back to the spoken expression
                        // after the engine has been given only the numeric result.
                        pendingExpr = speechText;

                        if (!speechText.contains("%")){
                            // Text without '%' goes to the engine unchanged; the speech and
                            // history entry that follow read both displays after this call.
                            calculatorEngine.setText(speechText);

                            if (speechEnabled) {
                                speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());
                            }

                            historyLog.addEntry("STANDARD", primaryDisplay.getText() + " = " + secondaryDisplay.getText());


                        }else {

                            // Percentage path for fresh input. Operators are tried in the order *,
                            // +, -, /, and only one counted exactly once in the spoken text is
                            // split on. Example: "200 * 15 %" normalizes to "200*15%", giving 200
                            // and 15 and a result of 30.0.
                            if (speechText.contains("*")){

                                if (countChar('*', speechText) == 1) {

                                    normalizedExpr = speechText.replaceAll("\\s", "");

                                    String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('*'));
                                    rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("*") + 1, normalizedExpr.indexOf("%"));

                                    // A missing side shows "Error..." instead of reaching
                                    // Double.parseDouble with an empty string.
                                    if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                        ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                        ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                        double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '*');

                                        resultText = String.valueOf(result);
                                        leftOperandText = leftOperand;

                                        // The engine is given the result first, and then the
                                        // primary display is overwritten with the spoken
                                        // expression, so the primary shows what was said while the
                                        // engine was last handed the number.
                                        calculatorEngine.setText(resultText);

                                        primaryDisplay.setText(pendingExpr);

                                    } else {

                                        // A missing side, as in "* 15 %" or "200 * %", shows
                                        // Error... in place of a result.
                                        calculatorEngine.setText("Error...");

                                    }

                                }

                            }else if (speechText.contains("+")){

                                if (countChar('+', speechText) == 1) {

                                    normalizedExpr = speechText.replaceAll("\\s", "");

                                    String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('+'));
                                    rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("+") + 1, normalizedExpr.indexOf("%"));

                                    if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                        ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                        ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                        double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '+');

                                        resultText = String.valueOf(result);
                                        leftOperandText = leftOperand;

                                        calculatorEngine.setText(resultText);
                                        primaryDisplay.setText(pendingExpr);

                                    } else {

                                        calculatorEngine.setText("Error...");

                                    }

                                }
                            }else if (speechText.contains("-")){

                                if (countChar('-', speechText) == 1) {

                                    normalizedExpr = speechText.replaceAll("\\s", "");

                                    String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('-'));
                                    // A leading minus, as in "- 5 - 3 %", makes the '-' count 2,
                                    // so the count check fails and this input produces no result.
                                    rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("-") + 1, normalizedExpr.indexOf("%"));

                                    if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                        ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                        ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                        double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '-');

                                        resultText = String.valueOf(result);
                                        leftOperandText = leftOperand;

                                        calculatorEngine.setText(resultText);
                                        primaryDisplay.setText(pendingExpr);

                                    } else {

                                        if (speechEnabled) {
                                            speak("Sorry...");
                                        }

                                        calculatorEngine.setText("Error...");

                                    }

                                }
                            }else if (speechText.contains("/")){

                                if (countChar('/', speechText) == 1) {

                                    normalizedExpr = speechText.replaceAll("\\s", "");

                                    String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('/'));
                                    rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("/") + 1, normalizedExpr.indexOf("%"));

                                    if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                        ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                        ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                        double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '/');

                                        leftOperandText = leftOperand;

                                        // This branch passes the result straight to the engine
                                        // and, after restoring the primary display, also speaks
                                        // the result and records it in history.
                                        calculatorEngine.setText(String.valueOf(result));
                                        primaryDisplay.setText(pendingExpr);

                                        if (speechEnabled) {
                                            speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());
                                        }

                                        historyLog.addEntry("STANDARD", primaryDisplay.getText() + " = " + secondaryDisplay.getText());

                                    } else {

                                        if (speechEnabled) {
                                            speak("Sorry...");
                                        }

                                        calculatorEngine.setText("Error...");

                                    }

                                }
                            }
                        }

                    }else {
                        // Follow-up speech needs both displays to be filled; with an empty
                        // secondary display the input is dropped without any feedback.
                        if (primaryDisplay.length()!=0 && secondaryDisplay.length()!=0) {

                            savedPrimary = primaryDisplay.getText().toString();
                             savedSecondary = secondaryDisplay.getText().toString();

                            // The spoken text continues from the current result. With "12" in the
                            // secondary display and "+ 5" spoken, the new expression is "12 + 5".
                            expressionText = savedSecondary + " " + speechText;

                            calculatorEngine.setText(expressionText);

                            // The trailing space does not change how many '%' characters there
                            // are; here savedPrimary only decides whether the percentage path
                            // runs.
                            savedPrimary = expressionText + " ";

                            // Exactly one '%' in the combined expression selects the percentage
                            // path. The expression is read back from the primary display after
                            // setText, while each operator count below is taken from the spoken
                            // part only.
                            if (countChar('%', savedPrimary) == 1 && primaryDisplay.length()!=0) {

                                String finalExpr = primaryDisplay.getText().toString();

                                if (finalExpr.contains("%")) {
                                    if (finalExpr.contains("*")) {
                                        // Example: with "200" in the secondary display and "* 15
                                        // %" spoken, the combined text normalizes to "200*15%".
                                        // The '*' count in "* 15 %" is 1, so 30.0 is computed and
                                        // "200 * 15 %" is written back to the primary display.
                                        if (countChar('*', speechText) == 1) {

                                            normalizedExpr = finalExpr.replaceAll("\\s", "");

                                            String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('*'));
                                            rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("*") + 1, normalizedExpr.indexOf("%"));

                                            if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                                ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                                ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                                double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '*');

                                                resultText = String.valueOf(result);

                                                calculatorEngine.setText(resultText);

                                                primaryDisplay.setText(expressionText);


                                                if (speechEnabled) {
                                                    speak(expressionText + "=" + secondaryDisplay.getText().toString());
                                                }

                                                historyLog.addEntry("STANDARD", expressionText + " = " + secondaryDisplay.getText());

                                            } else {

                                                if (speechEnabled) {
                                                    speak("Sorry...");
                                                }

                                                calculatorEngine.setText("Error...");

                                            }

                                        }
                                    } else if (finalExpr.contains("+")) {
                                        if (countChar('+', speechText) == 1) {

                                            normalizedExpr = finalExpr.replaceAll("\\s", "");

                                            String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('+'));
                                            rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("+") + 1, normalizedExpr.indexOf("%"));

                                            if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                                ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                                ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                                double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '+');

                                                resultText = String.valueOf(result);

                                                calculatorEngine.setText(resultText);

                                                primaryDisplay.setText(expressionText);

                                                if (speechEnabled) {
                                                    speak(expressionText + "=" + secondaryDisplay.getText().toString());
                                                }

                                                historyLog.addEntry("STANDARD", expressionText + " = " + secondaryDisplay.getText());

                                            } else {
                                                if (speechEnabled) {
                                                    speak("Sorry...");
                                                }
                                                calculatorEngine.setText("Error...");

                                            }

                                        }
                                    } else if (finalExpr.contains("-")) {
                                        if (countChar('-', speechText) == 1) {

                                            normalizedExpr = finalExpr.replaceAll("\\s", "");

                                            String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('-'));
                                            rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("-") + 1, normalizedExpr.indexOf("%"));

                                            if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                                ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                                ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                                double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '-');

                                                resultText = String.valueOf(result);

                                                calculatorEngine.setText(resultText);

                                                primaryDisplay.setText(expressionText);

                                                if (speechEnabled) {
                                                    speak(expressionText + "=" + secondaryDisplay.getText().toString());
                                                }

                                                historyLog.addEntry("STANDARD", expressionText + " = " + secondaryDisplay.getText());

                                            } else {

                                                if (speechEnabled) {
                                                    speak("Sorry...");
                                                }

                                                calculatorEngine.setText("Error...");

                                            }

                                        }
                                    } else if (finalExpr.contains("/")) {
                                        if (countChar('/', speechText) == 1) {

                                            normalizedExpr = finalExpr.replaceAll("\\s", "");

                                            String leftOperand = normalizedExpr.substring(0, normalizedExpr.indexOf('/'));
                                            rightOperandText = normalizedExpr.substring(normalizedExpr.indexOf("/") + 1, normalizedExpr.indexOf("%"));

                                            if (leftOperand.length() != 0 && rightOperandText.length() != 0) {

                                                ActivityCalculator.this.leftOperand = Double.parseDouble(leftOperand);
                                                ActivityCalculator.this.rightOperand = Double.parseDouble(rightOperandText);

                                                double result = applyOperator(ActivityCalculator.this.leftOperand, ActivityCalculator.this.rightOperand, '/');

                                                resultText = String.valueOf(result);

                                                calculatorEngine.setText(resultText);

                                                primaryDisplay.setText(expressionText);

                                                if (speechEnabled) {
                                                    speak(expressionText + "=" + secondaryDisplay.getText().toString());
                                                }

                                                historyLog.addEntry("STANDARD", expressionText + " = " + secondaryDisplay.getText());

                                            } else {
                                                if (speechEnabled) {
                                                speak("Sorry...");
                                                }
                                                calculatorEngine.setText("Error...");

                                            }

                                        }

                                    } else {
                                        // Reached when the expression holds a '%' but none of the
                                        // four operators; it shows Error, without the trailing
                                        // dots used by the other failures.
                                        if (speechEnabled) {
                                            speak("Sorry...");
                                        }
                                        calculatorEngine.setText("Error");

                                    }
                                }

                            }else {
                                // Without a single '%', the combined expression goes to the engine
                                // as plain text, and then both displays are spoken and logged as
                                // they read after that call.
                                calculatorEngine.setText(expressionText);
                                if (speechEnabled) {
                                    speak(primaryDisplay.getText().toString() + "=" + secondaryDisplay.getText().toString());
                                }
                                historyLog.addEntry("STANDARD", primaryDisplay.getText() + " = " + secondaryDisplay.getText());
                            }
                        }
                    }
                } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                    // Spoken text that only looks like "A op B%", such as "50 % / 200" or
                    // "5 / - 10 %", does not parse and is answered like a missing side.
                    if (speechEnabled) {
                        speak("Sorry...");
                    }
                    calculatorEngine.setText("Error...");
                }
            }

        }else {
            // A cancelled recognition that returns no data leaves the displays as they were; any
            // other failed result, or one with a different request code, shows Error.
            if (data != null || resultCode != RESULT_CANCELED) {
                if (speechEnabled) {
                    speak("Sorry...");
                }
                calculatorEngine.setText("Error");
            }
        }


    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both references point to the same default preferences; defaultPreferences is the one
        // read and written by the launch counter at the end of onCreate.
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The layout must be set before any findViewById below, including the ad container lookup
        // and the lookups inside bindOperatorButtons.
        setContentView(R.layout.activity_calculator);

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
        loadAd(this, adContainer);

        // Read before the toggle icon is chosen, so the icon matches the stored setting from the
        // first frame.
        speechEnabled = SettingsStore.getBoolean("SPEECH", this);

        try {

            // Passing this as the listener makes the TTS engine call onInit once it is ready; if
            // construction throws, the try leaves textToSpeech null.
            textToSpeech = new TextToSpeech(this,this);

        }catch (Exception e){

        }
        
        primaryDisplay = (TextView) findViewById(R.id.display_primary);
        secondaryDisplay = (TextView) findViewById(R.id.display_secondary);
        displayScroll= (ScrollView) findViewById(R.id.display_hsv);
        micButton = (ImageView) findViewById(R.id.voice_mic);
        speechToggle= (ImageView) findViewById(R.id.speech);
        deleteButton = (TextView) findViewById(R.id.buttonC);
        clearButton = (TextView) findViewById(R.id.buttonAC);

        if(speechEnabled){
            speechToggle.setImageResource(R.drawable.sp_on);
        }
        else{
            speechToggle.setImageResource(R.drawable.sp_off);
        }

        // Each tap flips the flag, swaps the icon and stores the new value under "SPEECH", so the
        // choice is read back on the next onCreate.
        speechToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(speechEnabled){
                    speechToggle.setImageResource(R.drawable.sp_off);
                    speechEnabled = false;
                }
                else{
                    speechToggle.setImageResource(R.drawable.sp_on);
                    speechEnabled = true;
                }
                SettingsStore.putBoolean("SPEECH",speechEnabled, ActivityCalculator.this);
            }
        });

        historyLog = new HistoryLog(this);

            TextView[] numberButtons = {
                    (TextView) findViewById(R.id.button_0),
                    (TextView) findViewById(R.id.button_1),
                    (TextView) findViewById(R.id.button_2),
                    (TextView) findViewById(R.id.button_3),
                    (TextView) findViewById(R.id.button_4),
                    (TextView) findViewById(R.id.button_5),
                    (TextView) findViewById(R.id.button_6),
                    (TextView) findViewById(R.id.button_7),
                    (TextView) findViewById(R.id.button_8),
                    (TextView) findViewById(R.id.button_9),

            };

            for (int i=0;i< numberButtons.length; i++) {
               // Each digit key appends the first character of its own label, so the text given to
               // the keys in the layout decides which digit gets entered.
               final String label = (String) numberButtons[i].getText();

                numberButtons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        calculatorEngine.appendDigit(label.charAt(0));

                        if (speechEnabled) {
                            speak(label);
                        }

                    }
                });
            }

            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calculatorEngine.setText("");

                    if (speechEnabled) {
                        speak("All Clear");
                    }

                    pendingOperatorState = 0;

                }
            });


            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The snapshots below are taken after deleteLast has been called, and only
                    // when both displays are non-empty; otherwise the previous snapshots are kept.
                    calculatorEngine.deleteLast();

                    if (speechEnabled) {
                        speak("Delete");
                    }

                    if (pendingOperatorState == 1) {
                        pendingOperatorState = 0;
                    }

                    if (primaryDisplay.length()!=0 && secondaryDisplay.length()!=0){
                        savedPrimary = primaryDisplay.getText().toString();
                        savedSecondary = secondaryDisplay.getText().toString();
                    }

                }
            });

        inputConnection = new BaseInputConnection(primaryDisplay, true);

        TextView[] operatorButtons = {
            (TextView) findViewById(R.id.button_percent),
            (TextView) findViewById(R.id.button_add),
            (TextView) findViewById(R.id.button_subtract),
            (TextView) findViewById(R.id.button_multiply),
            (TextView) findViewById(R.id.button_divide),
            (TextView) findViewById(R.id.button_decimal),
            (TextView) findViewById(R.id.button_equals),
        };

        // Operator listeners use calculatorEngine, which is created further down in onCreate but
        // exists before any click can be delivered.
        bindOperatorButtons();

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (primaryDisplay.getText().length()==0){
                    pendingOperatorState = 0;
                }

                // A new recognizer is created on every click, and the previous one is destroyed.
                // recognitionListener is assigned later in onCreate but is only read here, after
                // onCreate has returned.
                if (speechRecognizer != null) {
                    speechRecognizer.destroy();
                }
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
                speechRecognizer.setRecognitionListener(recognitionListener);

                // The same intent serves two roles: the background SpeechRecognizer listens with
                // it, and startActivityForResult opens the recognition screen whose answer arrives
                // in onActivityResult.
                speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Recognition uses the device's default locale, while spoken replies use the US
                // English set in onInit.
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,Locale.getDefault().toLanguageTag());
                speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
                speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Voice Calculator...");

                speechRecognizer.startListening(speechIntent);

                try{
                    // If no activity can handle the recognition intent, the exception is logged
                    // and a toast is shown instead of the app crashing.
                    startActivityForResult(speechIntent, speechRequestCode);
                }catch(Exception e){
                    Log.e("Speech recognizer","" + e.toString());
                    Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine.", Toast.LENGTH_LONG).show();

                }
            }
        });


        // Implement the RecognitionListener

        recognitionListener = new RecognitionListener() {
            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            // The result is only logged; the displays are updated from onActivityResult.
            @Override
            public void onResults(Bundle results) {
                Log.d("SPEECH RESULTS",">>> onResults" + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).toString());
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }
        };


        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the history screen for the "STANDARD" entries this activity records on
                // equals and voice results.
                Intent viewHistory= new Intent(ActivityCalculator.this, ActivityHistory.class);
                viewHistory.putExtra("calcName", "STANDARD");

                startActivity(viewHistory);
            }
        });

        // Created after all listeners exist but before the saved "text" is restored, because
        // setEngineText forwards to this object.
        calculatorEngine = new CalculatorEngine(this);

        // On recreation the saved text is restored here; onRestoreInstanceState then sets the same
        // value a second time.
        if (savedInstanceState != null) {
            setEngineText(savedInstanceState.getString("text"));
        }

        // A missing key reads as 5. Only a stored 0 is changed, to -1, and any other value is left
        // as it is.
        int launchCount = defaultPreferences.getInt("launch_count", 5);//second argument default value
        if(launchCount==0){
            SharedPreferences.Editor editor = defaultPreferences.edit();
            editor.putInt("launch_count",-1);
            editor.apply();
        }

    }

    @Override
    public void onInit(int status) {
        // The language is set only after a successful init; a missing or unsupported US English
        // voice is only logged, and the speech toggle keeps its state.
        if(status == TextToSpeech.SUCCESS){
            int result = textToSpeech.setLanguage(Locale.US);
            if(result==TextToSpeech.LANG_MISSING_DATA
                    ||
                    result==TextToSpeech.LANG_NOT_SUPPORTED){
                Log.e("TTS","Language is not supported");
            }
        }
        else{
            Log.e("TTS","Initilization Failed");
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the engine text saved by onSaveInstanceState, the same value onCreate already
        // read from this bundle.
        setEngineText(savedInstanceState.getString("text"));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the TTS engine and the last recognizer before super.onDestroy; both are
        // null-checked because either may never have been created.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the engine text is saved, under "text". Fields such as pendingExpr, the snapshots
        // and the parsed operands are not kept across recreation.
        outState.putString("text", getEngineText());
    }
}
