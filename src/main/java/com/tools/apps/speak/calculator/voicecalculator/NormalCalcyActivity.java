/*
 * Runs the basic scientific calculator screen. Every key is bound to a NormalCalculatorEngine that
 * is created with this activity, and the class exposes public methods that write the main and
 * secondary displays. Key handlers only call the engine. The engine's text is read back through
 * getExpression and written through restoreExpression, which lets the expression survive
 * recreation via the "text" bundle entry and be resent in onResume. Display strings pass through
 * formatForDisplay, which turns token text into printable symbols, and a long press on delete
 * clears the expression with an animation on Lollipop and later.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import unnamed.AdConfig;
import unnamed.NormalCalculatorEngine;

public class NormalCalcyActivity extends Activity {

    private ScrollView displayScroll;
    private TextView primaryDisplay;
    private TextView secondaryDisplay;
    private NormalCalculatorEngine engine;

    /**
     * Order matters. Function tokens are matched by their trailing space, so spaces are stripped
     * only after those matches. For example, 2 * s 30 becomes 2 × s 30, then 2 × sin(30, then
     * 2×sin(30. Symbol swaps such as / to ÷ need no space, so they can run first.
     */
    private String formatForDisplay(String expression) {
        return expression
                .replace("/", "\u00F7")
                .replace("*", "\u00D7")
                .replace("-", "\u2212")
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

    public String getExpression() {
        return engine.getText();
    }

    /**
     * Maps each key to one engine call. s, c, t, n, l and the root sign go through addFunction, !
     * through applyPostfix, π and e through addConstant, and ^ and the four arithmetic signs
     * through addOperator. These are the same letters that formatForDisplay expands into sin(,
     * cos(, tan(, ln( and log(.
     */
    public void bindButtons() {
        findViewById(R.id.button_sin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addFunction('s');
            }
        });

        findViewById(R.id.button_cos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addFunction('c');
            }
        });

        findViewById(R.id.button_tan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addFunction('t');
            }
        });

        findViewById(R.id.button_ln).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addFunction('n');
            }
        });

        findViewById(R.id.button_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addFunction('l');
            }
        });

        findViewById(R.id.button_factorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.applyPostfix('!');
            }
        });

        findViewById(R.id.button_pi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addConstant('\u03C0');
            }
        });

        findViewById(R.id.button_e).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addConstant('e');
            }
        });

        findViewById(R.id.button_exponent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addOperator('^');
            }
        });

        findViewById(R.id.button_start_parenthesis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.openParenthesis();
            }
        });

        findViewById(R.id.button_end_parenthesis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.closeParenthesis();
            }
        });

        findViewById(R.id.button_square_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addFunction('\u221A');
            }
        });

        findViewById(R.id.button_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addOperator('+');
            }
        });

        findViewById(R.id.button_subtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addOperator('-');
            }
        });

        findViewById(R.id.button_multiply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addOperator('*');
            }
        });

        findViewById(R.id.button_divide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addOperator('/');
            }
        });

        findViewById(R.id.button_decimal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.addDecimal();
            }
        });

        findViewById(R.id.button_equals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.evaluate();
            }
        });
    }

    /**
     * Adds a banner only when AdConfig allows ads, placing the view in the container before the
     * request is sent. When ads are off, the container is left untouched.
     */
    public void addBannerAd(Context context, RelativeLayout adContainer) {
        if (AdConfig.shouldShowAds(context)) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AdConfig.bannerUnitId);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Sets the formatted text, then waits for the next layout pass before scrolling, because the
     * new text's size is known only after layout. The listener removes itself first, so it fires
     * once per call rather than on every later layout; showPrimaryScrollRight does the same toward
     * the other edge.
     */
    public void showPrimaryScrollLeft(String text) {
        primaryDisplay.setText(formatForDisplay(text));
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        displayScroll.fullScroll(View.FOCUS_LEFT);
                    }
                });
    }

    public void showPrimaryScrollRight(String text) {
        primaryDisplay.setText(formatForDisplay(text));
        displayScroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        displayScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        displayScroll.fullScroll(View.FOCUS_RIGHT);
                    }
                });
    }

    /**
     * Formatted the same way as the primary display, but never scrolled.
     */
    public void showSecondary(String text) {
        secondaryDisplay.setText(formatForDisplay(text));
    }

    public void restoreExpression(String expression) {
        engine.setText(expression);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, but used only at the end of onCreate for the launch
        // counter.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        setContentView(R.layout.activity_normal_calcy);
        addBannerAd(this, (RelativeLayout) findViewById(R.id.adView));


        primaryDisplay = (TextView) findViewById(R.id.display_primary);
        secondaryDisplay = (TextView) findViewById(R.id.display_secondary);
        displayScroll = (ScrollView) findViewById(R.id.display_hsv);
        // Buttons are listed in digit order, but each handler takes its digit from the button's
        // own label, not from its index.
        TextView digitButtons[] = {(TextView) findViewById(R.id.button_0), (TextView) findViewById(R.id.button_1),
                (TextView) findViewById(R.id.button_2), (TextView) findViewById(R.id.button_3),
                (TextView) findViewById(R.id.button_4), (TextView) findViewById(R.id.button_5),
                (TextView) findViewById(R.id.button_6), (TextView) findViewById(R.id.button_7),
                (TextView) findViewById(R.id.button_8), (TextView) findViewById(R.id.button_9)};


        for (int i = 0; i < digitButtons.length; i++) {
            // Captured per button, so each listener sends the first character of its label, for
            // example '7' for the seven key.
            final String label = (String) digitButtons[i].getText();
            digitButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    engine.appendDigit(label.charAt(0));
                }
            });
        }


        bindButtons();

        // A tap removes one step of input through the engine; the long press below clears
        // everything.
        findViewById(R.id.button_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.deleteLast();
            }
        });

        findViewById(R.id.button_delete).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Does nothing when the display is empty or only whitespace, so there is no
                // animation when there is nothing to clear.
                if (!primaryDisplay.getText().toString().trim().equals("")) {
                    final View overlay = findViewById(R.id.display_overlay);


                    // Circular reveal is used only from Lollipop on; older devices clear at once
                    // with no animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // get the center for the clipping circle
                        int cx = overlay.getMeasuredWidth() / 2;
                        // The circle grows from the middle of the overlay's bottom edge, and its
                        // final radius is the full diagonal. For a 1080 by 400 overlay the radius
                        // is 1151, while the top corners are only about 672 from the centre, so
                        // the overlay ends fully covered.
                        int cy = overlay.getMeasuredHeight();

                        // get the final radius for the clipping circle
                        int finalRadius = (int) Math.hypot(overlay.getWidth(), overlay.getHeight());

                        // create the animator for this view (the start radius is zero)

                        Animator anim =
                                ViewAnimationUtils.createCircularReveal(overlay, cx, cy, 0, finalRadius);

                        // The text is cleared when the 300 ms reveal ends or is cancelled. At that
                        // point the overlay covers the display, so the change happens behind it
                        // rather than after the fade.
                        anim.setDuration(300);
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                engine.setText("");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                engine.setText("");
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });

                        // The set plays the two animations in sequence, so the fade to transparent
                        // runs after the reveal. Alpha is forced to 1 first so the overlay is
                        // opaque during the reveal, even if an earlier fade left it at 0.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(overlay, "alpha", 0f);
                        objectAnimator.setInterpolator(new DecelerateInterpolator());
                        objectAnimator.setDuration(200);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playSequentially(anim, objectAnimator);
                        overlay.setAlpha(1);

                        animatorSet.start();

                    } else {
                        engine.setText("");
                    }

                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        // Created after the listeners are attached, which works because they touch engine only
        // when clicked. It must exist before the restore below, which calls into it.
        engine = new NormalCalculatorEngine(this);

        if (savedInstanceState != null) {
            restoreExpression(savedInstanceState.getString("text"));
        }

        // A missing value reads as 5. Only a stored 0 is rewritten, to -1; any other value is left
        // as it is.
        final int launchCount = prefs.getInt("launch_count", 5);
        if (launchCount == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("launch_count", -1);
            editor.apply();
        }
    }

    /**
     * Reads the same "text" entry that onCreate already restored, so a recreated activity sets the
     * engine's text twice from one saved value.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreExpression(savedInstanceState.getString("text"));
    }

    /**
     * On every resume, hands the engine its own current text again through setText.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restoreExpression(getExpression());
    }

    /**
     * Saves the engine's expression under the key that both restore paths read.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("text", getExpression());
    }

}
