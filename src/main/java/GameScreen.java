/*
 * Runs the whole game on a canvas: run() executes on its own thread, started once by initDisplay,
 * and moves through splash, title menu, options, campaign and high scores, blocking inside
 * selectOption, showBanner or playLoop while refresh() draws each frame. paint() draws whatever
 * the state field selects (-1 nothing, 0 menu, 1 play, 2 splash, 4 level intro, 5 winner, 6
 * banner, 7 play under the pause menu, 9 high scores), so callers load that screen's images and
 * set state before refreshing. Play uses fixed pools of 10 enemies and 20 projectiles, placed in
 * fixed point with 14 fraction bits.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameScreen extends GameCanvas implements Runnable {
    /**
     * Top-left of the view in pixels, computed each frame in playLoop from the player's position
     * and then clamped to the map.
     */
    int scrollX;
    int scrollY;
    /**
     * Set to 1 by loadMap when the map places the player, so playLoop recenters the tile layer
     * once, on the first scroll position it computes.
     */
    int mapPending;
    int state;
    Image splashImage;
    Image titleImage;
    Image logoImage;
    Font largeFont;
    Font font;
    int blinkTimer;
    OptionMenu menu;
    int level;
    int tileset;
    Image spriteSheet;
    int animTick;
    int animFrame;
    Image burkImage;
    int lives;
    int score;
    TileMap tileMap;
    TileScroller tileLayer;
    TileSet tileCache;
    Player2 player;
    Sprite enemies[];
    Projectile projectiles[];
    TileTimers effects;
    String message;
    int endMode;
    String scoreText;
    int lastScore;
    int scoreWidth;
    HighScores highScoreTable;
    Thread thread;
    boolean pauseRequested=false;

    /**
     * The platform calls this when the canvas is hidden; playLoop then opens the pause menu on its
     * next frame.
     */
    protected void hideNotify() {
        pauseRequested=true;
    }

    // Resource paths and tile settings per tileset index
    static final String[] tilesetPaths = {
        "/city/tileset.png",       // tileset 0 → city
        "/sewer/tileset.png",      // tileset 1 → sewer
        "/docks/tileset.png"       // tileset 2 → docks
    };
    /**
     * Fill colour for tile 0, the empty tile, indexed by tileset like the two tables beside it.
     */
    static final int[] tilesetColors = {
        0x2400AA,  // city background
        0x000000,  // sewer background
        0xDB4900   // docks background
    };

    static final int[] lastAnimatedTiles = {
        16,  // city
        30,  // sewer
        28   // docks
    };

    // Map paths per level
    static final String[] mapPaths = {
        "/city/1.map",
        "/city/2.map",
        "/sewer/1.map",
        "/sewer/2.map",
        "/sewer/3.map",
        "/sewer/4.map",
        "/docks/1.map",
        "/docks/2.map",
        "/docks/3.map",
        "/docks/4.map"
    };

    /**
     * Indexed by level 0 to 9 in step with mapPaths and mapListPaths; playCampaign stops at level
     * 10, so each table holds ten entries.
     */
    static final String[] mapCollisionPaths = {
        "/city/1c.map",
        "/city/2c.map",
        "/sewer/1c.map",
        "/sewer/2c.map",
        "/sewer/3c.map",
        "/sewer/4c.map",
        "/docks/1c.map",
        "/docks/2c.map",
        "/docks/3c.map",
        "/docks/4c.map"
    };

    /**
     * Entity lists read by loadMap, giving the player start and the enemy spawns of each level.
     */
    static final String[] mapListPaths = {
        "/city/1c.map.list",
        "/city/2c.map.list",
        "/sewer/1c.map.list",
        "/sewer/2c.map.list",
        "/sewer/3c.map.list",
        "/sewer/4c.map.list",
        "/docks/1c.map.list",
        "/docks/2c.map.list",
        "/docks/3c.map.list",
        "/docks/4c.map.list"
    };

    SoundBase sound;

    public GameScreen(TheMidlet m) {
        super(m);
    }

    /**
     * The thread check makes this setup run only once however often initDisplay is called; state
     * -1 keeps paint blank until the splash is loaded.
     */
    void initDisplay() {
        if (thread == null) {
            super.initDisplay();
            menu = new OptionMenu();
            largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            state = -1;
            tileCache = new TileSet();
            effects = new TileTimers(16);
            // A score is never -1, so the first play frame builds the score text.
            lastScore = -1;
            saveKeys();
            highScoreTable = new HighScores();
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Takes the first inactive slot among the 20; when all are active the shot is dropped.
     */
    public void spawnProjectile(int x, int y, int dx, int dy, int type) {
        for (int i = 0; i < 20; i++) {
            if (projectiles[i].active == 0) {
                projectiles[i].spawn(x, y, dx, dy, type);
                break;
            }
        }
    }

    public void clearEnemies() {
        for (int i = 0; i < 10; i++) {
            enemies[i].active = 0;
        }
    }

    public void spawnEnemy(int x, int y, int type) {
        for (int i = 0; i < 10; i++) {
            if (enemies[i].active == 0) {
                // Map positions are whole pixels, shifted here into the 14-bit fixed point the
                // sprites use; with all ten slots busy the enemy is not created.
                enemies[i].spawn(x << 14, y << 14, type);
                break;
            }
        }
    }

    /**
     * Drops every screen image before the next screen loads its own, and asks the VM to collect
     * them.
     */
    public void releaseImages() {
        spriteSheet = null;
        titleImage = null;
        splashImage = null;
        burkImage = null;
        logoImage = null;
        System.gc();
    }

    /**
     * State 6 makes paint draw only this message; endMode 0 puts it near the bottom, any other
     * value centers it.
     */
    public void setMessage(String msg, int mode) {
        endMode = mode;
        message = msg;
        state = 6;
    }

    public void showWinner() {
        releaseImages();
        titleImage = Images.loadImage("/winner.png");
        state = 5;
    }

    public void showSplash() {
        releaseImages();
        splashImage = Images.loadImage("/synergenix.png");
        state = 2;
    }

    /**
     * Reads a little-endian 16-bit count, then that many records of three little-endian 16-bit
     * values: type, x and y in pixels. A read error ends loading early and keeps whatever was
     * placed so far.
     */
    public void loadMap(String resource) {
        clearEnemies();

        try {
            InputStream in = getClass().getResourceAsStream(resource);
            // Low byte first: bytes 3 and 1 give a count of 3 + 1 * 256 = 259.
            int count = in.read() + in.read() * 256;

            for (int i = 0; i < count; i++) {
                int type = in.read() + in.read() * 256;
                int x = in.read() + in.read() * 256;
                int y = in.read() + in.read() * 256;

                if (type == 6) { // type 6 = player start
                    player.x = x << 14;
                    player.y = y << 14;
                    mapPending = 1;
                } else {
                    spawnEnemy(x, y, type);
                }
            }

            in.close();
        } catch (IOException e) {
            // ignore read errors
        }
    }

    /**
     * Order matters: the tile cache is filled before the scroller that draws from it is built, and
     * loadMap runs last because it clears the enemy pool and writes the player start, so both must
     * already exist.
     */
    public void startLevel(int levelIndex) {
        releaseImages();
        spriteSheet = Images.loadImage("/characters.png");
        burkImage = Images.loadImage("/burk.png");
        scrollX = 0;
        scrollY = 0;
        animTick = 0;
        animFrame = 0;

        player = new Player2(spriteSheet);
        enemies = new Sprite[10];
        for (int i = 0; i < 10; i++) {
            enemies[i] = new Sprite(spriteSheet);
        }
        projectiles = new Projectile[20];
        for (int i = 0; i < 20; i++) {
            projectiles[i] = new Projectile(spriteSheet);
        }

        tileCache.loadTiles(tilesetPaths[tileset], tilesetColors[tileset]);
        tileLayer = new TileScroller(tileCache, mapPaths[levelIndex], width, height, 8, lastAnimatedTiles[tileset]);
	tileMap = new TileMap(mapCollisionPaths[levelIndex]);
        loadMap(mapListPaths[levelIndex]);
        state = 1;
    }

    /**
     * Returns at once when the title is already up, so repeated calls do not reload its images.
     */
    public void showTitle() {
        if (state == 0) {
            return;
        }

        state = -1; // nothing is drawn while the images load
        releaseImages();
        titleImage = Images.loadImage("/title.png");
        logoImage = Images.loadImage("/logo.png");
        blinkTimer = 0;
        state = 0;
    }

    /**
     * State 7 draws the frozen game under the menu; the result is -1 for resume or cancel and 1
     * for exit.
     */
    int showPauseMenu() {
        int savedState = state;
        state = 7;
        menu.setTitle(Strings.pause);
        menu.addOption(Strings.resume, -1);
        menu.addOption(Strings.exit, 1);
        int result = selectOption(0);
        state = savedState;
        saveKeys();
        return result;
    }

    /**
     * Blocks until a choice is made: codes 2 and 4 step the selection back, 32 and 64 step it
     * forward, 256 returns the chosen option's value and 512 returns -1. Starts tune 0 first if
     * sound is on and the player reports state -1.
     */
    int selectOption(int sel) {
        saveKeys();
        if (highScoreTable.soundOff == 0 && sound.getState() == -1) {
            sound.play(0);
        }
        menu.selected = sel;
        while (true) {
            switch (newKeyPresses()) {
                case 2:
                case 4:
                    // Adding count before subtracting keeps the value non-negative: with five
                    // options, 0 wraps to (0 + 5 - 1) % 5 = 4.
                    menu.selected = (menu.selected + menu.count - 1) % menu.count;
                    blinkTimer = 0;
                    break;
                case 32:
                case 64:
                    menu.selected = (menu.selected + menu.count + 1) % menu.count;
                    blinkTimer = 0;
                    break;
                case 256:
                    return menu.values[menu.selected];
                case 512:
                    return -1;
            }
            refresh();
        }
    }

    /**
     * Waits for the 0x100 key bit to be pressed and then released, so the release cannot leak into
     * the next screen, then restores the caller's state.
     */
    void showBanner(String msg, int endMode) {
        int savedState = state;
        setMessage(msg, endMode);
        while ((readKeys() & 0x100) == 0) {
            refresh();
        }
        while ((readKeys() & 0x100) != 0) {
            refresh();
        }
        pause(250);
        state = savedState;
    }

    /**
     * Paints the table in state 9 for one frame, then waits for a key through showBanner with the
     * back text.
     */
    void showHighScores() {
        int savedState = state;
        state = 9;
        pause(250);
        refresh();
        pause(250);
        state = savedState;
        showBanner(Strings.back, 0);
    }

    /**
     * Returns -1 when the player backs out of the level list or exits from the pause menu, and 1
     * when the run ends in game over or after level 10.
     */
    int playCampaign() {
        menu.setTitle(Strings.startLevel);
        for (int i = 0; i < highScoreTable.unlockedLevel && i < 10; i++) {
            menu.addOption("" + (i + 1), i);
        }
        menu.addOption(Strings.back, -1);
        // Preselects the highest unlocked level; unlockedLevel counts levels, so it is one past
        // the last usable index.
        level = selectOption(highScoreTable.unlockedLevel - 1);
        if (level == -1) {
            return -1;
        }
        // Two spare lives give three attempts: a death with lives at 0 ends the game.
        lives = 2;
        score = 0;
        while (true) {
            // Levels 0 and 1 use tileset 0, levels 2 to 5 tileset 1 and 6 to 9 tileset 2; for
            // level 5, (5 + 2) / 4 = 1.
            tileset = (level + 2) / 4;
            state = 4;
            refresh();
            pause(250);
            int result;

            startLevel(level);
            saveKeys();
            showBanner(Strings.play, 0);
            sound.stop();
            pauseRequested=false;
            result = playLoop();
            switch (result) {
                case -1:
                    return -1;
                case 1:
                    if (lives == 0) {
                        showBanner(Strings.gameOver, 1);
                        return 1;
                    }
                    lives--;
                    showBanner(Strings.lostLife, 1);
                    break;
                case 2:
                    level++;
                    if (level >= 10) {
                        showWinner();
                        refresh();
                        pause(2000);
                        saveKeys();
                        while (newKeyPresses() == 0) {
                        }
                        return 1;
                    }
                    // Stores the count of reached levels, one more than the new index.
                    highScoreTable.setUnlockedLevel(level + 1);
                    showBanner(Strings.levelCompleted, 1);
                    break;
            }
            // Reloads titleImage, which startLevel released and the level intro in state 4 paints
            // on the next pass.
            showTitle();
        }
    }

    /**
     * The menu is rebuilt each pass so the sound entry shows the current setting, and the last
     * chosen entry stays selected.
     */
    void showOptions() {
        int option = 0;
        while (true) {
            menu.setTitle(Strings.options);
            menu.addOption(Strings.language, 0);
            if (highScoreTable.soundOff == 0) {
                menu.addOption(Strings.soundOn, 1);
            } else {
                menu.addOption(Strings.soundOff, 1);
            }
            menu.addOption(Strings.back, -1);
            option = selectOption(option);
            switch (option) {
                case -1:
                    return;
                case 0:
                    chooseLanguage();
                    break;
                case 1:
                    if (highScoreTable.soundOff == 0) {
                        sound.stop();
                        highScoreTable.soundOff = 1;
                    } else {
                        highScoreTable.soundOff = 0;
                        sound.play(0);
                    }
                    break;
            }
        }
    }

    /**
     * Repeats until a language is picked, since backing out returns -1, then saves the choice with
     * the high score data.
     */
    void chooseLanguage() {
        do {
            menu.setTitle("Select language");
            for (int i = 0; i < Strings.languageCount; i++) {
                menu.addOption(Strings.languageNames[i], i);
            }
            highScoreTable.language = selectOption(0);
        } while (highScoreTable.language == -1);
        Strings.setLanguage(highScoreTable.language);
        highScoreTable.save();
    }

    public void run() {
        showSplash();
        refresh();
        // Falls back from MidiPlayer to SoundPlayer to the plain SoundBase whenever a player
        // reports it is not ready.
        sound = new MidiPlayer();
        if (sound == null || !sound.ready) {
            sound = new SoundPlayer();
        }
        if (sound == null || !sound.ready) {
            sound = new SoundBase();
        }
        sound.prepare(0);
        showTitle();
        // -1 marks a language never chosen, so the first launch asks for one.
        if (highScoreTable.language == -1) {
            chooseLanguage();
        } else {
            Strings.setLanguage(highScoreTable.language);
        }
        int option;
        while (true) {
            menu.setTitle(null);
            menu.addOption(Strings.newGame, 0);
            menu.addOption(Strings.highscores, 1);
            menu.addOption(Strings.options, 2);
            menu.addOption(Strings.about, 3);
            menu.addOption(Strings.exit, -1);
            option = selectOption(0);
            switch (option) {
                case -1:
                    sound.stop();
                    pause(500);
                    midlet.quit();
                    return;
                case 0:
                    int result = playCampaign();
                    showTitle();
                    // Only a finished run is offered a high score entry; one abandoned from the
                    // level list or the pause menu skips both.
                    if (result != -1) {
                        if (highScoreTable.isHighScore(score)) {
                            String name = askText(Strings.enterName, "", 10);
                            highScoreTable.addHighScore(score, name);
                        }
                        showHighScores();
                    }
                    break;
                case 1:
                    showHighScores();
                    break;
                case 2:
                    showOptions();
                    break;
                case 3:
                    showAlert(Strings.about, Strings.controls);
                    break;
            }
        }
    }

    /**
     * Runs one frame per pass: player, scroll, enemies, projectiles, collisions and tile timers,
     * then the end checks. Returns 1 when the death animation ends or the player falls 15 pixels
     * below the map, 2 on reaching the exit, and -1 when exit is chosen from the pause menu.
     */
    int playLoop() {
        while (true) {
            int input = readKeys();
            player.update(tileMap, tileLayer, this, input);

            if (player.dying == 1) {
                // While dying, the view follows the saved position rather than the moving sprite.
                scrollX = (player.savedX >> 14) - width / 2;
                scrollY = (player.savedY >> 14) - height / 2;
            } else {
                scrollX = (player.x >> 14) - width / 2;
                scrollY = (player.y >> 14) - height / 2;
            }

            if (scrollX < 0) {
                scrollX = 0;
            }
            // The upper bound is applied after the lower one, so on a map narrower than the screen
            // it wins and scrollX ends negative.
            if (scrollX > tileLayer.mapWidth * 8 - width - 1) {
                scrollX = tileLayer.mapWidth * 8 - width - 1;
            }
            // How far the view may rise above row 0 depends on the area: 20 pixels for tileset 0,
            // 10 for tileset 2, none for tileset 1.
            switch (tileset) {
                case 0:
                    if (scrollY < -20) {
                        scrollY = -20;
                    }
                    break;
                case 1:
                    if (scrollY < 0) {
                        scrollY = 0;
                    }
                    break;
                case 2:
                    if (scrollY < -10) {
                        scrollY = -10;
                    }
                    break;
            }
            if (scrollY > tileLayer.tiles.height * 8 - height - 1) {
                scrollY = tileLayer.tiles.height * 8 - height - 1;
            }
            // Recentering waits until this first scroll position is known after loadMap placed the
            // player.
            if (mapPending==1) {
                tileLayer.recenter(scrollX,scrollY);
                mapPending=0;
            }
            for (int i = 0; i < 10; i++) {
                enemies[i].update(tileMap, player, this);
            }
            for (int i = 0; i < 20; i++) {
                projectiles[i].update(tileMap);
            }

            // Collisions run after every sprite has moved, so the tests use this frame's
            // positions.
            Collisions.resolveCollisions(player, enemies, 10, projectiles, 20, this);
            effects.update(this);
            if (player.dying == 1 && player.deathTimer == 0) {
                return 1;
            }
            if (player.y > (tileMap.height * 8 + 15) << 14) {
                return 1;
            }
            if (player.reachedExit == 1) {
                return 2;
            }
            // While hidden the loop sleeps, then forces the pause menu so play does not resume
            // unseen.
            if (!isShown()) {
		while(!isShown()) pause(100);
		pauseRequested=true;
            }
            if ((input & 0x200) != 0 || pauseRequested) {
                if (showPauseMenu() != -1) {
		    pauseRequested=false;
                    return -1;
                } else {
		    pauseRequested=false;
                    sound.stop();
                    // Waits until the 0x100 and 0x200 bits are released so the key that closed the
                    // menu does not act again in play.
                    while ((readKeys() & 0x300) != 0) {
                        pause(100);
                    }
                }
            }
            // animTick runs 0 to 7, and animFrame is tick / 2 with 3 folded back to 1, giving the
            // sequence 0, 0, 1, 1, 2, 2, 1, 1.
            animTick = (animTick + 1) % 8;
            animFrame = animTick / 2;
            if (animFrame == 3) {
                animFrame = 1;
            }
            refresh();
        }
    }

    /**
     * Draws the text in black one pixel down and right, then in col on top, for a drop shadow.
     */
    void drawShadowText(Graphics g, int x, int y, String str, int col) {
        g.setColor(0);
        g.drawString(str, x + 1, y + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(col);
        g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
    }

    protected void paint(Graphics g) {
        switch (state) {
            case 0:
                menu.render(g, this);
                break;
            case 1:
            case 7:
                tileLayer.paint(g, scrollX, scrollY);
                for (int i = 0; i < 10; i++) {
                    if (enemies[i].active != 0) {
                        enemies[i].draw(g, this, scrollX, scrollY, animFrame);
                    }
                }
                player.draw(g, scrollX, scrollY, animFrame);
                for (int i = 0; i < 20; i++) {
                    projectiles[i].draw(g, scrollX, scrollY, animTick / 2);
                }
                int x = 2;
                for (int i = 0; i < lives; i++) {
                    // Each life icon is a 9 by 5 piece of the sprite sheet, shown by translating
                    // and clipping before drawing the sheet at a negative offset; icons sit 10
                    // pixels apart.
                    g.translate(x, 2);
                    g.setClip(0, 0, 9, 5);
                    g.drawImage(spriteSheet, -109, -26, 0);
                    g.translate(-x, -2);
                    x += 10;
                }
                // Restores the full clip that the life icons narrowed.
                g.setClip(0, 0, width, height);
                for (int i = 0; i < player.coins; i++) {
                    g.drawImage(burkImage, 2 + i * 7, 8, 0);
                }
                g.setColor(0xFFFFAA);
                g.setFont(font);
                // The score string and its width are rebuilt only when the score changes.
                if (lastScore != score) {
                    lastScore = score;
                    scoreText = "" + lastScore;
                    scoreWidth = font.stringWidth(scoreText) + 2;
                }
                g.drawString(scoreText, width - scoreWidth, 0, Graphics.TOP | Graphics.LEFT);
                if (state == 7) {
                    menu.render(g, this);
                }
                break;
            case 2:
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, width, height);
                g.drawImage(splashImage, (width - splashImage.getWidth()) / 2, (height - splashImage.getHeight()) / 2, 0);
                break;
            case 4:
                x = (width - titleImage.getWidth()) / 2;
                int y = (height - titleImage.getHeight()) / 2;
                g.setColor(0);
                g.fillRect(0, 0, width, height);
                g.drawImage(titleImage, x, y, 0);
                String str = "Level: " + (level + 1);
                // Centers the block of three text lines vertically.
                int lly = (height - font.getHeight() * 3) / 2;
                g.setFont(largeFont);
                drawShadowText(g, (width - largeFont.stringWidth(str)) / 2, 3, str, 0xFFFFAA);
                g.setFont(font);
                str = Strings.areaNames[tileset];
                drawShadowText(g, (width - font.stringWidth(str)) / 2, lly, str, 0xFFFFFF);
                lly += font.getHeight();
                // Two story lines per level, at indexes level * 2 and level * 2 + 1.
                str = Strings.storyParts[level * 2];
                drawShadowText(g, (width - font.stringWidth(str)) / 2, lly, str, 0xFFFFFF);
                lly += font.getHeight();
                str = Strings.storyParts[level * 2 + 1];
                drawShadowText(g, (width - font.stringWidth(str)) / 2, lly, str, 0xFFFFFF);
                break;
            case 5:
                g.setColor(0x6D4955);
                g.fillRect(0, 0, width, height);
                g.drawImage(titleImage, (width - titleImage.getWidth()) / 2, height - titleImage.getHeight(), 0);
                g.setFont(largeFont);
                str = Strings.wellDone;
                drawShadowText(g, (width - largeFont.stringWidth(str)) / 2, 3, str, 0xFFFFAA);
                g.setFont(largeFont);
                str = Strings.youAreNew;
                drawShadowText(g, (width - largeFont.stringWidth(str)) / 2, height - largeFont.getHeight() * 2 - 4, str, 0xFFFFFF);
                str = Strings.bossInTown;
                drawShadowText(g, (width - largeFont.stringWidth(str)) / 2, height - largeFont.getHeight() * 1 - 4, str, 0xFFFFFF);
                break;
            case 6:
                blinkTimer++;
                // Switches colour every four paints, since blinkTimer advances once per frame
                // drawn.
                int color = (blinkTimer % 8) >= 4 ? 0x92AA : 0x92FFFF;
                g.setFont(largeFont);
                int yPos = (endMode == 0) ? (height - largeFont.getHeight() * 1 - 4) : ((height - largeFont.getHeight()) / 2);
                drawShadowText(g, (width - largeFont.stringWidth(message)) / 2, yPos, message, color);
                break;
            case 9:
                x = (width - titleImage.getWidth()) / 2;
                int y2 = (height - titleImage.getHeight()) / 2;
                g.setColor(0);
                g.fillRect(0, 0, width, height);
                g.drawImage(titleImage, x, y2, 0);
                g.setFont(largeFont);
                str = Strings.highscores;
                drawShadowText(g, (width - largeFont.stringWidth(str)) / 2, 3, str, 0xFFFFAA);
                // Centers the list vertically, one largeFont line per entry.
                int startY = (height - highScoreTable.highScoreNames.length * largeFont.getHeight()) / 2;
                for (int i = 0; i < highScoreTable.highScoreNames.length; i++) {
                    drawShadowText(g, 2, startY, highScoreTable.highScoreNames[i], 0xFFFFAA);
                    str = "" + highScoreTable.highScores[i];
                    drawShadowText(g, width - largeFont.stringWidth(str) - 2, startY, str, 0xFFFFFF);
                    startY += largeFont.getHeight();
                }
                break;
        }
    }

    /**
     * serviceRepaints blocks until paint has run, so each frame is drawn before waitFrame paces
     * the loop.
     */
    void refresh() {
        repaint();
        serviceRepaints();
        waitFrame();
    }
}
