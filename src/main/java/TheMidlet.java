/*
 * Application entry point: it hands startup to GameScreen, flags pauses for it, and ends the
 * application through quit().
 */
import javax.microedition.midlet.MIDlet;

public class TheMidlet extends MIDlet {
    GameScreen game = new GameScreen(this);

    public void startApp() {
        game.initDisplay();
    }

    public void pauseApp() {
        game.pauseRequested = true;
    }

    public void destroyApp(boolean unconditional) {
    }

    public void quit() {
        game = null;
        destroyApp(false);
        notifyDestroyed();
    }

}
