/*
 * Loads every listed MIDI track into its own realized player when constructed, then plays one
 * track at a time on request. Before starting a track it stops whichever one was last started.
 * Playback is skipped entirely unless the game's sound flag is 1.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MusicPlayer {

    private Player[] players;
    private int currentIndex = 0;
    /**
     * The number passed to playTrack indexes this array; the repeated path gets a separate player
     * of its own.
     */
    public String[] trackPaths = new String[]{"/title.mid", "/click.mid", "/crowd4.mid", "/crowd6.mid", "/out.mid", "/crowd4.mid"};
    private Cricket game;

    public MusicPlayer(Cricket game) {
        try {
            this.game = game;
            this.players = new Player[this.trackPaths.length];
            InputStream is = null;
            // A failure while loading any track ends the loop silently and leaves the later slots
            // null, so playTrack on those slots throws inside its own catch and does nothing.
            for (int i = 0; i < this.trackPaths.length; i++) {
                is = this.getClass().getResourceAsStream(this.trackPaths[i]);
                this.players[i] = Manager.createPlayer(is, "audio/midi");
                this.players[i].realize();
                this.players[i].setLoopCount(1);
            }
            is.close();
        } catch (Exception e) {
        }
    }

    public final void stopTrack() {
        try {
            if (this.players[this.currentIndex].getState() == Player.STARTED) {
                this.players[this.currentIndex].stop();
            }
        } catch (Exception e) {
        }
    }

    public final void playTrack(int index) {
        try {
            if (this.game.soundEnabled == 1) {
                this.stopTrack();
                this.players[index].start();
                // Updated only after start succeeds, so if start throws, stopTrack keeps targeting
                // the previous player.
                this.currentIndex = index;
            }
        } catch (Exception e) {
        }
    }
}
