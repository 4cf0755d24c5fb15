/*
 * Builds the global application state, runs the detectors over the ExaGear folder and lists each
 * game found, or shows a single message when none is. Picking a game stores it as the selected
 * executable and runs its startup actions one at a time. Each action's done report posts the next
 * step to the main thread. After the last action the display activity starts and this one
 * finishes. The first failure stops the walk, shows its message, stops the environment service and
 * finishes.
 */
package com.jaldator.es;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldator.axs.Globals;
import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.configuration.startup.DetectedExecutableFile;
import com.jaldator.axs.configuration.startup.actions.AbstractStartupAction;
import com.jaldator.axs.configuration.startup.actions.DetectExecutableFiles;
import com.jaldator.axs.environmentService.EnvironmentService;
import com.jaldator.axs.helpers.FileHelpers;
import com.jaldator.es.age_of_wonders.AgeOfWondersSpecific;
import com.jaldator.es.arcanum.ArcanumFileDetector;
import com.jaldator.es.diablo.QinshangFileDetector;
import com.jaldator.es.heroes.Heroes3Specific;
import com.jaldator.es.heroes.San10Specific;
import com.jaldator.es.heroes.San8Specific;
import com.jaldator.es.heroes.San8pkSpecific;
import com.jaldator.es.jagged_alliance_2.JA2FileDetector;
import com.jaldator.es.ra2.Ra2Specific;
import com.jaldator.es.ra2.Ra2mdSpecific;
import com.jaldator.es.ra2.RegSpecific;
import com.jaldator.es.ra2.ScSpecific;
import com.jaldator.es.ra2.VicFileDetector;
import com.jaldator.es.ra2.VictcFileDetector;
import com.jaldator.es.rpg.Pal2FileDetector;
import com.jaldator.es.rpg.PalFileDetector;
import com.jaldator.es.rpg.Swd3FileDetector;
import com.jaldator.es.rpg.Swd3dvdFileDetector;
import com.jaldator.es.rpg.Swd3eFileDetector;
import com.jaldator.es.rpg.Swd3edvdFileDetector;

import java.util.Arrays;
import java.util.List;

/**
 * The start of the game side: lists the games found in the ExaGear folder and starts the one
 * picked by running its startup actions in order, then shows it in the X server display activity.
 */
public class ESStartupActivity extends Activity implements AbstractStartupAction.Listener {
    /**
     * Main-thread handler that defers each next step, so an action that reports done from inside
     * its own execute does not start the next action nested within that call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The actions of the game being started; nextAction is the index of the one to run next.
     */
    private List<? extends AbstractStartupAction<?>> actions;
    private int nextAction;
    /**
     * Set by the first failure; from then on later failures and any step still posted do nothing.
     */
    private boolean failed;

    /** Every detector of the app, the specific ones first. */
    static List<DetectExecutableFiles.ExecutableFileDetector<ESApplicationState>> detectors() {
        return Arrays.asList(
                new AgeOfWondersSpecific.AgeOfWondersDetector(),
                new ArcanumFileDetector(),
                new QinshangFileDetector(),
                new Heroes3Specific.Heroes3HDFileDetector(),
                new Heroes3Specific.Heroes3EraFileDetector(),
                new Heroes3Specific.Heroes3WogFileDetector(),
                new Heroes3Specific.Heroes3ClassicFileDetector(),
                new San10Specific.San10FileDetector(),
                new San8Specific.San8FileDetector(),
                new San8pkSpecific.San8pkFileDetector(),
                new JA2FileDetector(),
                new Ra2Specific.Ra2FileDetector(),
                new Ra2mdSpecific.Ra2mdFileDetector(),
                new RegSpecific.RegFileDetector(),
                new ScSpecific.ScFileDetector(),
                new VicFileDetector(),
                new VictcFileDetector(),
                new PalFileDetector(),
                new Pal2FileDetector(),
                new Swd3FileDetector(),
                new Swd3dvdFileDetector(),
                new Swd3eFileDetector(),
                new Swd3edvdFileDetector(),
                new DefaultFileDetector());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state is created and made global before detection runs, so any code that reads
        // Globals during detection finds this activity's state.
        ESApplicationState state = new ESApplicationState(getApplicationContext());
        Globals.setApplicationState(state);
        state.setCurrentActivity(this);
        final List<DetectedExecutableFile<ESApplicationState>> games =
                new DetectExecutableFiles<>(detectors()).detect(FileHelpers.getExagearFolder());
        if (games.isEmpty()) {
            TextView none = new TextView(this);
            none.setText(R.string.no_games_found);
            setContentView(none);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<DetectedExecutableFile<ESApplicationState>>(this, 0, games) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused; this adapter only makes TextViews, so the cast of convertView
                // holds.
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                DetectedExecutableFile<ESApplicationState> game = getItem(position);
                row.setText(game.getDescription());
                // The game's icon bitmap is wrapped in a drawable and placed to the left of its
                // description.
                row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), game.getIcon()), null, null, null);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> start(games.get(position)));
        setContentView(list);
    }

    private void start(DetectedExecutableFile<ESApplicationState> game) {
        // This has to be stored before the actions run, because EnvironmentService reads the
        // selected file's screen info when it starts.
        Globals.getApplicationState().setSelectedExecutableFile(game);
        actions = game.getActions();
        nextAction = 0;
        runNextAction();
    }

    private void runNextAction() {
        if (failed) {
            return;
        }
        // Example: with three actions, calls at nextAction 0, 1 and 2 start one action each, and
        // the fourth call, at 3, opens the display activity.
        if (nextAction < actions.size()) {
            // The index moves on before execute, so a report that arrives during execute already
            // points to the following action.
            AbstractStartupAction<?> action = actions.get(nextAction++);
            // The listener is set before execute so the action can report at once.
            action.setListener(this);
            action.execute();
        } else {
            startActivity(new Intent(this, XServerDisplayActivity.class));
            finish();
        }
    }

    @Override
    public void actionDone(AbstractStartupAction<?> action) {
        // Done reports may come from any thread; the walk itself always continues on the main
        // looper.
        handler.post(this::runNextAction);
    }

    @Override
    public void actionFailed(AbstractStartupAction<?> action, String message) {
        // Only the first failure acts, so a later report, for example from a guest thread, is
        // dropped.
        if (failed) {
            return;
        }
        failed = true;
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // An earlier action may have started the environment; on destroy the service clears itself
        // from the application state if it is still the one stored there.
        stopService(new Intent(this, EnvironmentService.class));
        finish();
    }
}
