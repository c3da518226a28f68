/*
 * Plays a falling-word game over a GameSet taken from the current study session, and shows its
 * score. onCreate finds or loads the session as the other study screens do, registers itself as
 * the game's listener, gives the set to the word fall view, and shows the intro with a tutorial
 * image. Closing the intro starts the view. The game then calls updateProgress while it runs and
 * showScore at the end. onPause stops the view, and onResume restarts it only when the intro had
 * already been closed. The screen stays on from onCreate until finish.
 */
package com.galtenia.substore;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galtenia.substore.game.GameListener;
import com.galtenia.substore.game.GameSet;
import com.galtenia.substore.model.ScoreRange;
import com.galtenia.substore.model.Session;
import com.galtenia.substore.game.WordItem;
import com.galtenia.substore.util.ContentBuilder;
import com.galtenia.substore.view.ResultTextView;
import com.galtenia.substore.view.ViewGameWordFall;
import com.nordetro.app.peg0.R;

public class ActivityAppGame extends BaseActivity implements
        GameListener {

    ViewGameWordFall wordFallView;
    private GameSet gameSet;
    /**
     * True when the game had started before the last pause, which onResume uses to decide whether
     * to restart it.
     */
    boolean wasPaused = false;

    private int lives = 3;

    /**
     * Called by the game set. The bar width is the inactive bar's width times progress/word count;
     * 5 of 20 words on a 400px bar gives 100px.
     */
    @Override
    public void updateProgress(int progress) {
        View status = findViewById(R.id.test_status);
        int newWidth = (int) (findViewById(R.id.test_status_inactive)
                .getMeasuredWidth() * ((float) progress / gameSet.getWordCount()));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) status
                .getLayoutParams();
        layoutParams.width = newWidth;
        status.setLayoutParams(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void showScore() {
        // A word counts as correct when its answer and its solution compare equal with ==.
        int correctWords = 0;
        for (WordItem item : gameSet.getWords()) {
            if (item.getAnswer() == item.getSolution()) {
                correctWords++;
            }
        }

        // The percentage is truncated: 7 correct out of 9 is 77.7, shown as 77.
        int percent = (int) ((float) correctWords / gameSet.getWordCount() * 100);

        LinearLayout contentContainer = (LinearLayout) findViewById(R.id.question_content);

        wordFallView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        contentContainer.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        // The game field is hidden and the content area is emptied and hidden status bars, so only
        // the score and the feedback remain.
        contentContainer.removeAllViewsInLayout();
        findViewById(R.id.test_status_inactive).setVisibility(
                View.INVISIBLE);
        findViewById(R.id.test_status).setVisibility(View.INVISIBLE);

        // draw score
        TextView score = new ResultTextView(this);
        LinearLayout.LayoutParams layoutParamsScore = new LinearLayout.LayoutParams(
                (int) (250 * displayMetrics.density),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsScore.topMargin = (int) (30 * displayMetrics.density);
        layoutParamsScore.bottomMargin = (int) (40 * displayMetrics.density);
        score.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        score.setText(percent + "%");
        score.setLayoutParams(layoutParamsScore);
        contentContainer.addView(score);

        TextView feedbackText = new TextView(this);
        feedbackText.setTextSize(0, 20 * displayMetrics.density);

        for (ScoreRange range : gameSet
                .getScoreRanges()) {
            // Range bounds are inclusive. When several ranges match, the last one sets the text,
            // and when none matches the feedback stays empty.
            if (range.getMin() <= percent
                    && range.getMax() >= percent) {
                // inside this space
                feedbackText.setText(Html.fromHtml(ContentBuilder.toHtml(range
                        .getFeedback())));
            }
        }

        LinearLayout.LayoutParams layoutParamsScoreFeedback = new LinearLayout.LayoutParams(
                (int) (250 * displayMetrics.density),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        feedbackText.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        contentContainer.addView(feedbackText, layoutParamsScoreFeedback);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_game);

        // keep screen on while playing
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MainApplication application = (MainApplication) getApplication();

        int id = this.getIntent().getIntExtra("id", 0);
        int studyId = this.getIntent().getIntExtra("guideId", 0);

        if (id == 0) {
            finish();
            return;
        }

        // Resolves the session in the same order as the other study screens: load by guide id when
        // needed, then select the requested study or close when it can't be selected.
        if (studyId == 0 || application.getCurrentStudy() == null) {
            application.loadStudy(id);
        }

        // check if guide is still in session
        Session session = application.getCurrentStudy();
        if (session.getId() != studyId
                && studyId != 0) {
            if (!application.selectStudy(studyId)) {
                finish();
                return;
            } else {
                session = application.getCurrentStudy();
            }
        }

        gameSet = (GameSet) session.getContent();

        this.findViewById(R.id.button_back).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });

        // register for game events
        gameSet.setListener(this);

        wordFallView = (ViewGameWordFall) findViewById(R.id.wordfall_gamefield);
        wordFallView.setManager(gameSet);

        ((TextView) this.findViewById(R.id.tutorial_title)).setText(gameSet
                .getTitle());
        ((TextView) this.findViewById(R.id.tutorial_desc)).setText(Html
                .fromHtml(ContentBuilder.toHtml(gameSet
                        .getDescription())));

        // start the game when the intro is closed
        View button = this.findViewById(R.id.tutorial_button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                View intro = findViewById(R.id.test_intro);
                intro.setVisibility(View.GONE);

                // start game
                wordFallView.start();
            }
        });

        final ImageView tutorialImage = (ImageView) findViewById(R.id.tutorial_img);
        // The loader is bound to the image view now, while the image itself is loaded in a posted
        // runnable after the view is laid out. The path is the data path plus "p" and the set's
        // background image name.
        final AQuery imageTask = new AQuery(getContext()).id(tutorialImage);

        // load the tutorial image once the view is laid out
        tutorialImage.post(new Runnable() {
            public void run() {
                imageTask.image(
                        AppPaths.getDataPath(getContext())
                                + "p" + gameSet.getBackgroundImage(), false, true);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // stop game, and go on with it on return if it had started
        wasPaused = findViewById(R.id.test_intro).getVisibility() == View.GONE;
        // The word fall is stopped on every pause. wasPaused is read first, from whether the intro
        // was still visible.
        wordFallView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A game that had not started yet stays behind the intro, which starts it when closed.
        if (this.wasPaused) {
            // resume game
            wordFallView.start();
        }
    }

}
