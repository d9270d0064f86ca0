/*
 * Runs a one-kick soccer game on a 370×500 pitch: the user aims and charges a kick from agent 0,
 * then the ball travels among 22 agents until it is far past a goal line, stops, or the aiming
 * clock runs out. startRound seeds a RandomTool and lays out both teams. Input handlers only set
 * the kickRequested and chargeRequested flags, which myRun consumes on its next tick, and setState
 * applies entry actions and zeroes ticks on every transition. myPaint draws the pitch, the
 * Y-sorted agents and ball, and the side panels, and drawPowerGauge draws the goal view and gauge.
 * A finished round can be sent as a RankEntry, and startReplay reruns an entry using its seed,
 * power, angle and kick delay.
 */
package paro.ranking;

import java.awt.BasicStroke;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import jp.ne.sk_mine.util.BrightString;
import jp.ne.sk_mine.util.GraphicsFuncs;
import jp.ne.sk_mine.util.RandomTool;
import jp.ne.sk_mine.util.image.ChangeFilter;
import jp.ne.sk_mine.util.image.ImageFuncs;
import jp.ne.sk_mine.util.image.ImageLoader;
import jp.ne.sk_mine.util.ui.BaseApplet;
import jp.ne.sk_mine.util.ui.ScoreFrame;

/**
 * Main game master for World Cop 2XXX.
 * Handles game state, player spawning/AI, ball physics, goal detection,
 * rendering of the top-down soccer field, power gauge, and scoring.
 */
public final class GameMaster extends BaseApplet implements ActionListener {

    private final BasicStroke thinStroke = new BasicStroke();
    private final BasicStroke thickStroke = new BasicStroke(3f);
    private final Color greenColor = new Color(0, 140, 0);

    private final Font smallFont = new Font("Serif", Font.PLAIN, 12);
    private final Font boldFont = new Font("Serif", Font.BOLD, 20);
    private final Font titleFont = new Font("Serif", Font.BOLD | Font.ITALIC, 26);
    private final Font bigFont = new Font("Serif", Font.BOLD | Font.ITALIC, 38);
    /**
     * Five formations of 11 points on a 150×200 grid, with index 0 the keeper. startRound scales x
     * by 370/150 and y by 2.5 into pitch coordinates, e.g. (75,195) becomes (185,487), and mirrors
     * y for the second team.
     */
    private final Point[][] formationPoints = {
        { new Point(75, 195), new Point(20, 150), new Point(50, 160), new Point(100, 160), new Point(130, 150), new Point(30, 90), new Point(75, 105), new Point(120, 90), new Point(35, 40), new Point(75, 55), new Point(115, 40) },
        { new Point(75, 195), new Point(20, 150), new Point(50, 160), new Point(100, 160), new Point(130, 150), new Point(25, 90), new Point(55, 105), new Point(95, 105), new Point(125, 90), new Point(55, 30), new Point(95, 30) },
        { new Point(75, 195), new Point(40, 160), new Point(75, 165), new Point(110, 160), new Point(20, 90), new Point(50, 105), new Point(100, 105), new Point(130, 90), new Point(15, 35), new Point(75, 25), new Point(135, 35) },
        { new Point(75, 195), new Point(40, 160), new Point(75, 165), new Point(110, 160), new Point(50, 110), new Point(100, 110), new Point(20, 55), new Point(75, 65), new Point(130, 55), new Point(45, 25), new Point(105, 25) },
        { new Point(75, 195), new Point(15, 145), new Point(50, 160), new Point(100, 160), new Point(135, 145), new Point(50, 115), new Point(100, 115), new Point(20, 55), new Point(75, 65), new Point(130, 55), new Point(75, 25) }
    };

    private final String[] playerNames = { "ぐわっ", "ひえ～", "うわわ", "ぐえっ", "げふっ", "ぽぴー", "ばかなっ", "まじすか", "どどーん", "ばびょーん", "ありゃ～" };
    /**
     * startRound picks one of these per round and passes it, together with blue, to ChangeFilter
     * when building Agent.glowFrames.
     */
    private final Color[] teamColors = { Color.RED, Color.ORANGE, Color.CYAN, Color.RED.darker(), Color.GREEN.darker().darker() };

    private String registerUrl;
    // 0: title, 1: aiming, 2: kick in flight, 3: win, 4: lose,
    // 6: replay waiting, 7: replay kick in flight, 8: replay win, 9: replay lose
    private int state;
    /**
     * Indexes 0-10 are the first team and 11-21 the second, with mirrored positions. The ball is
     * launched from agent 0, and agents 0 and 11 keep their exact formation spot.
     */
    private Agent[] players;
    private Projectile ball;
    private Marker topGoal;
    private Marker bottomGoal;
    /**
     * Kick direction in tenths of a degree, with screen y pointing down, so -900 points straight
     * up the pitch. myRun sweeps it between roughly -1700 and -100 while aiming.
     */
    private int angle;
    /**
     * Charge level. While aiming, myRun keeps it in 0..1100, and entering state 2 clamps it to
     * 1000 before the ball is built.
     */
    private int power;
    /**
     * Wall-clock time of the kick; kickTime - startTime is the kick delay stored in a RankEntry
     * and restored on replay.
     */
    private long kickTime;
    /**
     * Angle change per tick, ±15 (1.5 degrees). Its sign flips once the angle passes either end of
     * the sweep.
     */
    private int angleStep;
    /**
     * Advanced on every gauge paint; it drives the blinking of the Power label.
     */
    private int frameCount;
    /**
     * Also the submitted score: each goal adds 1 plus 100 for every agent counted by
     * countScoringPlayers.
     */
    private int goalsScored;
    private int goalsConceded;
    /**
     * startTime and currentTime together give the clock shown in myPaint. currentTime only
     * advances where myRun sets it, so the clock freezes in the result states.
     */
    private long startTime;
    private long currentTime;
    /**
     * Ticks since the last setState. It times the 80-tick replay banner and the 20-tick grace
     * given to agent 0 after the kick.
     */
    private int ticks;
    private RandomTool random;
    /**
     * Seed of the current round. It is stored in the RankEntry so a replay can rebuild the same
     * layout.
     */
    private long seed;
    /**
     * Entry being replayed; its kick delay, power and angle are read when state 7 is entered.
     */
    private RankEntry scoreData;
    /**
     * Both flags are set by the input handlers and consumed by myRun in state 1, so input takes
     * effect on the next tick rather than inside the event thread.
     */
    private boolean kickRequested;
    private boolean chargeRequested;
    /**
     * Result banner, rebuilt on entering a win or lose state; it is moved by myRun and painted by
     * myPaint in states 3, 4, 8 and 9.
     */
    private BrightString message;
    /**
     * Ball sprite reused as a static aim marker in the goal view while the title, aiming or replay
     * banner is showing.
     */
    private Projectile aimMarker;
    private Image[] mineImages;
    private Image[] mineEventImages;
    private Button registerButton;
    private Button resetButton;
    private Button quitButton;
    private Button rankerButton;
    private ScoreFrame scoreFrame;
    private RankingDialog rankerFrame;
    private String scrambleTable = "SCRAMBLE_TABLE_PLACEHOLDER";

    @Override
    protected final void myInit() {
        setAppId("WC");
        getSoundPlayer().setPlayable(getBooleanSetting("SOUND", true));
        setServer(getStringSetting("SCORE_SERVER", "http://scores.example"));
        registerUrl = getStringSetting("REGISTER_URL", "http://scores.example/cgi-bin/tool/admin_user.html");

        // A null layout makes the setBounds rectangles absolute. All four buttons sit in one row
        // at y=328 inside the 350-wide right-hand panel.
        setLayout(null);

        Font buttonFont = new Font("Serif", Font.PLAIN, 12);

        registerButton = new Button("スコア登録");
        registerButton.setActionCommand("register_score");
        registerButton.setFont(buttonFont);
        registerButton.setBounds(460, 328, 75, 22);
        registerButton.addActionListener(this);
        add(registerButton);

        rankerButton = new Button("ランカー");
        rankerButton.setActionCommand("ranker");
        rankerButton.setFont(buttonFont);
        rankerButton.setBounds(545, 328, 75, 22);
        rankerButton.addActionListener(this);
        add(rankerButton);

        resetButton = new Button("リセット");
        resetButton.setActionCommand("reset");
        resetButton.setFont(buttonFont);
        resetButton.setBounds(630, 328, 75, 22);
        resetButton.addActionListener(this);
        add(resetButton);

        quitButton = new Button("終了");
        quitButton.setActionCommand("quit");
        quitButton.setFont(buttonFont);
        quitButton.setBounds(715, 328, 75, 22);
        quitButton.addActionListener(this);
        add(quitButton);

        // Only the 22 slots are allocated here; startRound fills them for each round.
        players = new Agent[22];
        // This Projectile is never stepped; drawPowerGauge repositions and draws it each paint.
        aimMarker = new Projectile(175, 83, 0);
    }

    @Override
    protected final void myReset() {
        startRound(0, System.currentTimeMillis());
    }

    /**
     * Initializes and starts a new round with the given state and seed.
     */
    private void startRound(int newState, long newSeed) {
        // setState runs before the new layout exists, so entry actions for states 0, 1 and 6 must
        // not depend on the players; ticks restarts at 0 here.
        setState(newState);

        seed = newSeed;
        // The random draws below happen in a fixed order: two formations, then x offset, y offset
        // and name for each agent, then the color. Seeding with the same value therefore
        // reproduces the same draws, which is how a replay gets the original layout.
        random = new RandomTool(seed);

        int team1Formation = random.nextInt(5);
        int team2Formation = random.nextInt(5);
        int formationIndex;
        boolean isTeam2;

        for (int i = 0; i < players.length; i++) {
            isTeam2 = i >= 11;
            formationIndex = isTeam2 ? team2Formation : team1Formation;

            int baseX = (int)(formationPoints[formationIndex][i % 11].x * 2.466666666666667);
            int baseY = (int)(formationPoints[formationIndex][i % 11].y * 2.5);

            if (isTeam2) {
                // Mirrors the second team into the top half, e.g. a keeper y of 487 becomes 13.
                baseY = 500 - baseY;
            }

            int offsetX = random.nextInt(-20, 20);
            int offsetY = random.nextInt(-20, 20);

            // The offsets for the two keepers are still drawn and then discarded, which keeps the
            // sequence of random draws identical for every agent.
            if (i == 0 || i == 11) {
                offsetX = offsetY = 0;
            }

            int nameIndex = random.nextInt(playerNames.length);
            players[i] = new Agent(baseX + offsetX, baseY + offsetY, playerNames[nameIndex],
                                             isTeam2, this);
        }

        angle = -900;
        power = 0;
        goalsScored = 0;
        // The counters start unequal, as shown in the score box.
        goalsConceded = 1;
        ball = null;
        topGoal = new Marker(true);
        bottomGoal = new Marker(false);
        currentTime = startTime = System.currentTimeMillis();
        setRegisterEnabled(false);
        kickRequested = chargeRequested = false;

        // The previous round's recolored frames are flushed before they are replaced.
        if (Agent.glowFrames != null) {
            for (int i = 0; i < Agent.glowFrames.length; i++) {
                Agent.glowFrames[i].flush();
            }
        }

        int colorIndex = random.nextInt(teamColors.length);
        ImageLoader loader = ImageLoader.getInstance();
        // The same player sheet loaded in initBeforeLoop is loaded again here as the source for
        // the per-round recolored frames.
        Image[] loaded = loader.loadImages("paro/wc/resource/image/player.png", 0, 0, 30, 30)[0];
        Agent.glowFrames =
                ImageFuncs.getFilteredImage(
                        loaded,
                        new ChangeFilter(Color.BLUE.getRGB(), teamColors[colorIndex].getRGB()));
        // This waits until the filtered frames are ready, so the first paint of the round can draw
        // them; a failure is ignored and play continues.
        try {
            loader.waitImageLoading(Agent.glowFrames);
        } catch (Exception e) {
        }
    }

    @Override
    protected final void initBeforeLoop() {
        // The sprites loaded here are shared through static fields of Projectile and Agent for the
        // whole run; only Agent.glowFrames is rebuilt per round by startRound.
        ImageLoader loader = ImageLoader.getInstance();

        mineImages = loader.loadImages("paro/wc/resource/image/mine.png", 0, 0, 60, 60)[0];
        mineEventImages = loader.loadImages("paro/wc/resource/image/mine_event.png", 0, 0, 60, 60)[0];
        Projectile.frames = loader.loadImages("paro/wc/resource/image/ball.png", 0, 0, 24, 24)[0];
        Agent.normalFrames =
                loader.loadImages("paro/wc/resource/image/player.png", 0, 0, 30, 30)[0];

        getSoundPlayer().loadFromList("paro/wc/resource/sound/list.txt", "paro/wc/resource/sound/");
    }

    // Input handling

    @Override
    protected final void myMousePressed(MouseEvent event) {
        if (state == 0) {
            // Only presses inside the 450×600 pitch panel leave the title screen.
            if (event.getX() < 450 && event.getY() < 600) {
                setState(1);
            }
        } else if (state == 1) {
            // A middle or right button kicks, and any other button adds one charge, so power
            // builds with repeated clicks.
            if (event.getButton() == MouseEvent.BUTTON2 || event.getButton() == MouseEvent.BUTTON3) {
                kickRequested = true;
            } else {
                chargeRequested = true;
            }
        }
    }

    @Override
    protected final boolean gameKeyPressed(KeyEvent event) {
        int key = event.getKeyCode();
        // Any key leaves the title screen. While aiming, space kicks and every other key adds one
        // charge.
        if (state == 0) {
            setState(1);
        } else if (state == 1) {
            if (key == KeyEvent.VK_SPACE) {
                kickRequested = true;
            } else {
                chargeRequested = true;
            }
        }
        return true;
    }

    @Override
    protected final boolean gameKeyReleased(KeyEvent event) {
        return false;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        String cmd;
        if ((cmd = event.getActionCommand()).equals("reset")) {
            reset();
            return;
        }
        if (cmd.equals("quit")) {
            registerButton.setVisible(false);
            rankerButton.setVisible(false);
            resetButton.setVisible(false);
            quitButton.setVisible(false);
            quit();
            return;
        }
        if (cmd.equals("register_score")) {
            // An unfinished submission window is disposed, so only one is open at a time.
            if (scoreFrame != null && !scoreFrame.isFinished()) {
                scoreFrame.dispose();
            }
            // The entry records goalsScored as the score, the kick delay, the clamped power, the
            // final angle and the seed, which are the values startReplay later needs.
            RankEntry data = new RankEntry("", goalsScored, kickTime - startTime, power, angle, "", seed);
            scoreFrame = new ScoreFrame(getServer() + "/java/wc/register_score.cgi",
                            registerUrl, scrambleTable, data.getScore(), data.toRecord());
            scoreFrame.setup();
            scoreFrame.setVisible(true);
            return;
        }
        if (cmd.equals("ranker")) {
            if (rankerFrame != null && !rankerFrame.isClosed()) {
                rankerFrame.dispose();
            }
            rankerFrame = new RankingDialog(this);
            // The dialog is shown only if it did not close itself during construction.
            if (!rankerFrame.isClosed()) {
                rankerFrame.setVisible(true);
            }
        }
    }

    /**
     * Sets the game state and performs any state-entry actions (timers, sounds, etc.).
     */
    private void setState(int newState) {
        // Entering state 1 resets the sweep direction and restarts the clock, and the 60-second
        // aiming limit in myRun counts from this moment.
        if (newState == 1) {
            angleStep = 15;
            startTime = System.currentTimeMillis();
            playSound("whistle_start");
        } else if (newState == 2) {
            kickTime = System.currentTimeMillis();
            currentTime = kickTime;
            // The clamp means a power of 1100 launches like 1000, giving a third constructor
            // argument of 1000 / 100 / 10 = 1.0.
            if (power > 1000) {
                power = 1000;
            }
            ball =
                    new Projectile(players[0].getX(), players[0].getY(),
                            power / 100.0 / 10.0);
            // Converts tenths of a degree to radians, e.g. -900 becomes -π/2, straight up the
            // screen.
            ball.setAngle(angle * (Math.PI / 180) / 10.0);
            playSound("kick");
        } else if (newState == 6) {
            playSound("whistle_start");
        } else if (newState == 7) {
            // Backdates startTime so the clock shows the recorded delay before the kick. Power and
            // angle come from the entry.
            startTime = currentTime - scoreData.getKickDelay();
            power = scoreData.getPower();
            angle = scoreData.getAngle();
            ball = new Projectile(players[0].getX(), players[0].getY(),
                                   power / 100.0 / 10.0);
            ball.setAngle(angle * (Math.PI / 180) / 10.0);
            playSound("kick");
        } else if (newState == 4 || newState == 9) {
            // Only live rounds (states 3 and 4) enable score registration; replay results leave it
            // disabled.
            if (newState == 4) {
                setRegisterEnabled(true);
            }
            message = new BrightString(bigFont, "You Lose...", getGraphics(), 175,
                    295, 50, 0);
            message.shadeOK(true);
            message.setShadeColor(Color.GRAY);
            message.setRGBs(255, 0, 0,
                    255, 0, 0,
                    0, 0, 0);
            playSound("whistle_end");
        } else if (newState == 3 || newState == 8) {
            if (newState == 3) {
                setRegisterEnabled(true);
            }
            message = new BrightString(bigFont, "You Win!!", getGraphics(), 175,
                    295, 50, 0);
            message.shadeOK(true);
            message.setShadeColor(Color.GRAY);
            message.rainbowOK(true);
            message.setRGBGrad(6, 6, 6);
            playSound("whistle_end");
            playSound("kansei");
        }
        // The state is assigned after the entry actions, and ticks is zeroed so every per-state
        // timer starts fresh.
        state = newState;
        ticks = 0;
    }

    /**
     * Main game logic, called every tick.
     */
    @Override
    protected final void myRun() {
        ticks++;

        if (state == 1) {
            // Each charge adds 50 unless the total would pass 1100, and 4 drains every tick. For
            // example, one click from zero leaves 46 after that same tick.
            if (chargeRequested) {
                power += 50;
                if (power > 1100) {
                    power -= 50;
                }
                chargeRequested = false;
            }
            power -= 4;
            if (power < 0) {
                power = 0;
            }
            angle += angleStep;
            // The step flips on the first value past a bound, e.g. -105 + 15 = -90 turns angleStep
            // into -15.
            if (angle <= -1700 || -100 <= angle) {
                angleStep = -angleStep;
            }
            currentTime = System.currentTimeMillis();
            // After 60 seconds of aiming, the clock is pinned at exactly one minute and the round
            // is lost.
            if (currentTime - startTime >= 60000L) {
                currentTime = startTime + 60000L;
                setState(4);
            }
            if (kickRequested) {
                setState(2);
                return;
            }
        } else
        if (state == 6) {
            if (ticks == 80) {
                setState(7);
                return;
            }
        } else
        if (state == 2 || state == 7) {
            // Agents and goals are updated and the ball is stepped before the collision checks, so
            // the checks use this tick's new positions.
            currentTime = System.currentTimeMillis();
            for (int i = 0; i < players.length; i++) {
                players[i].update(ball);
            }
            topGoal.advance();
            bottomGoal.advance();
            ball.step();

            double ballX = ball.getX();
            double ballY = ball.getY();
            for (int i = 0; i < players.length; i++) {
                double playerX = players[i].getX();
                double playerY = players[i].getY();
                // Squared distance compared with 729 = 27², i.e. a collision within 27 px without
                // a square root.
                if ((playerX - ballX) * (playerX - ballX)
                        + (playerY - ballY) * (playerY - ballY) < 729.0) {
                    // Direction from the ball to the agent, used as the push direction.
                    double collisionAngle = Math.atan2(playerY - ballY, playerX - ballX);
                    if (players[i].isPlayer()) {
                        // A ball slower than 8/3 only nudges the agent to slide; a faster ball
                        // kicks it at 1.2 times the ball speed. The same threshold also separates
                        // the goal checks further down.
                        if (ball.getSpeed() < 2.6666666666666665) {
                            players[i].slide(ball.normalizeAngle(), ball.getSpeed() * 0.01);
                        } else {
                            players[i].kick(collisionAngle,
                                    ball.getSpeed() * 1.2);
                            playSound("hit");
                        }
                    } else if (i != 0 || ticks >= 20) {
                        // An agent that is already sliding cannot deflect again until its slide
                        // ends.
                        if (!players[i].isSliding()) {
                            players[i].slide(collisionAngle, ball.getSpeed() * 0.05);
                            // opponents send the ball back towards the top goal
                            double deflectAngle = Math.atan2(-33.0 - ball.getY(),
                                    185.0 - ball.getX());
                            // Adds a random ±60° spread. Because it uses the seeded RandomTool, a
                            // replay matches only if the same collisions happen on the same ticks.
                            deflectAngle += random.nextInt(-60, 60) * (Math.PI / 180);
                            ball.rewind();
                            ball.setAngle(deflectAngle);
                        }
                    }
                }
            }
            // Wall bounces apply only while the ball is between the two goal lines.
            if (0.0 < ball.getY() && ball.getY() < 500.0) {
                if (ball.getX() < 12.0
                        || ball.getX() > 358.0) {
                    ball.decelerate();
                    ball.setAngle(Math.PI - ball.normalizeAngle());
                    ball.setX(ball.getX() < 12.0 ? 12.0 : 358.0);
                    playSound("block_hit");
                }

                if (ball.getY() < 12.0
                        || ball.getY() > 488.0) {
                    // The end lines bounce the ball only outside x 152..218 (185 ± 33), so a ball
                    // inside that span crosses into the goal area. 2π - θ reverses the vertical
                    // direction.
                    if (ball.getX() <= 152.0
                            || 218.0 <= ball.getX()) {
                        ball.decelerate();
                        ball.setAngle(2.0 * Math.PI - ball.normalizeAngle());
                        ball.setY(ball.getY() < 12.0 ? 12.0 : 488.0);
                        playSound("block_hit");
                    }
                }
            }

            // a fast ball behind a goal line shakes that goal's net
            if (!(ball.getSpeed() < 2.6666666666666665)) {
                if (ball.getY() < -21.0) {
                    topGoal.shake(ball.normalizeAngle(), ball.getSpeed());
                } else if (ball.getY() > 521.0) {
                    bottomGoal.shake(ball.normalizeAngle(), ball.getSpeed());
                }
            }

            // A ball this far past either line decides the round at once, whatever its speed.
            if (ball.getY() < -50.0) {
                goalsScored++;
                addBonus();
                setState(state == 2 ? 3 : 8);
                return;
            }
            if (ball.getY() > 600.0) {
                goalsConceded++;
                setState(state == 2 ? 4 : 9);
                return;
            }

            // A stopped ball counts as a goal only if it lies beyond -12 or 512. If it stops
            // anywhere else, the round is lost without changing goalsConceded.
            if (ball.getSpeed() <= 0.0) {
                if (ball.getY() < -12.0) {
                    goalsScored++;
                    addBonus();
                    setState(state == 2 ? 3 : 8);
                    return;
                }
                if (ball.getY() > 512.0) {
                    goalsConceded++;
                    setState(state == 2 ? 4 : 9);
                    return;
                }
                setState(state == 2 ? 4 : 9);
                return;
            }

            if (ball.getSpeed() < 2.6666666666666665) {
                if (ball.getY() < -12.0) {
                    // A slow ball behind the top line scores once it is at least 21 px past the
                    // line or near a post, e.g. (185,-15) keeps rolling and (185,-22) scores.
                    // Either way the remaining checks are skipped for this tick.
                    if (ball.getY() <= -21.0
                            || ball.getX() <= 156.0
                            || ball.getX() >= 214.0) {
                        goalsScored++;
                        addBonus();
                        setState(state == 2 ? 3 : 8);
                    }
                    return;
                } else if (ball.getY() > 512.0) {
                    if (ball.getY() >= 521.0
                            || ball.getX() <= 156.0
                            || ball.getX() >= 214.0) {
                        goalsConceded++;
                        setState(state == 2 ? 4 : 9);
                    }
                    return;
                }
            }
        } else
        if (state == 3 || state == 8) {
            // Only the banner animates in the result states; the ball and agents stay frozen.
            message.move();
        } else if (state == 4 || state == 9) {
            message.move();
        }
    }

    private void addBonus() {
        // Example: with 3 counted agents a goal gives 1 + 300 = 301.
        goalsScored += countScoringPlayers() * 100;
    }

    private int countScoringPlayers() {
        // Counts agents for which both isPlayer and isKicked hold. A count of 11 also triggers the
        // Goal to Goal banner in myPaint.
        int count = 0;
        for (int i = 0; i < players.length; i++) {
            Agent p = players[i];
            if (p.isPlayer() && p.isKicked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts replaying a recorded round from the given score entry.
     */
    final void startReplay(RankEntry data) {
        // The entry must be stored before the round starts, because entering state 7 after the
        // 80-tick banner reads it.
        scoreData = data;
        // The replay round is seeded with the entry's seed, and state 6 shows the banner first.
        startRound(6, data.getSeed());
    }

    private void setRegisterEnabled(boolean flag) {
        registerButton.setEnabled(flag);
    }

    /**
     * Renders the field, players, ball, goals, power gauge, and status display.
     */
    @Override
    protected final void myPaint(Graphics2D g) {
        // The left 450×600 panel is the pitch area, and the right 350-wide column holds the title
        // and gauge panels.
        g.setColor(greenColor);
        g.fillRect(0, 0, 450, 600);

        g.translate(0, 0);

        DecimalFormat timeFormat = new DecimalFormat(".00");
        // Example: 75000 ms gives 75 s, which is 1 minute and 15 seconds, shown as 49.15 because
        // the clock starts at 48.
        int elapsed = (int)(currentTime - startTime) / 1000;
        int elapsedSeconds = elapsed % 60;
        int elapsedMinutes = elapsed / 60;

        g.setFont(new Font("Serif", Font.PLAIN, 12));
        int descent = g.getFontMetrics().getDescent();

        // Text baselines for the two 12-px score boxes drawn at y 18 and 33, raised by half the
        // font descent.
        int concededY = 30 - descent / 2 - 1;
        int scoredY = 45 - descent / 2 - 1;

        g.setColor(Color.WHITE);
        g.drawString(
                "後半" + timeFormat.format(48 + elapsedMinutes + elapsedSeconds / 100.0) +
                "（ロスタイム4分）",
                20, 13);
        g.drawString(goalsConceded + "", 55, concededY);
        g.drawString(goalsScored + "", 55, scoredY);
        g.setColor(Color.RED);
        g.fillRect(20, 18,
                30, 12);
        g.setColor(Color.BLUE);
        g.fillRect(20, 33,
                30, 12);

        // Offsetting by (40,50) makes game coordinates land on the 370×500 pitch drawn next; the
        // offset is undone before the right panel is drawn.
        g.translate(40, 50);

        g.setStroke(thickStroke);
        g.setColor(Color.WHITE);
        g.drawRect(0, 0, 370, 500);
        g.drawLine(0, 250, 370, 250);
        g.drawOval(124, 189, 122, 122);
        g.drawRect(74, 0, 222, 83);
        g.drawRect(74, 417, 222, 83);
        g.drawRect(129, 0, 112, 33);
        g.drawRect(129, 467, 112, 33);

        g.fillOval(181, 54, 8, 8);
        g.drawArc(124, -3, 122, 122, 205, 130);
        g.fillOval(181, 438, 8, 8);
        g.drawArc(124, 381, 122, 122, 25, 130);
        g.drawArc(-20, -20, 40, 40, 270, 90);
        g.drawArc(350, -20, 40, 40, 180, 90);
        g.drawArc(350, 480, 40, 40, 90, 90);
        g.drawArc(-20, 480, 40, 40, 0, 90);

        g.setStroke(thinStroke);

        // draw from top to bottom so that lower objects overlap upper ones
        Positioned[] sorted = new Positioned[players.length + (ball == null ? 0 : 1)];
        System.arraycopy(players, 0, sorted, 0, players.length);
        if (ball != null) {
            sorted[sorted.length - 1] = ball;
        }
        boolean swapped = true;
        // Bubble sort by ascending y. Each pass leaves the largest remaining y at the end, so
        // limit shrinks by one, and sorting stops after a pass without swaps.
        for (int limit = sorted.length - 1; swapped; limit--) {
            swapped = false;
            for (int j = 0; j < limit; j++) {
                if (sorted[j].getY() > sorted[j + 1].getY()) {
                    Positioned tmp = sorted[j];
                    sorted[j] = sorted[j + 1];
                    sorted[j + 1] = tmp;
                    swapped = true;
                }
            }
        }

        for (int i = 0; i < sorted.length; i++) {
            sorted[i].draw(g);
        }

        // While aiming, a 40-px line from agent 0 shows the current kick direction.
        if (state == 1) {
            g.setColor(Color.WHITE);
            int startX = (int)players[0].getX();
            int startY = (int)players[0].getY();
            double lineLength = 40.0;
            double radians = angle * (Math.PI / 180) / 10.0;
            g.drawLine(startX, startY,
                    startX + (int)(lineLength * Math.cos(radians)),
                    startY + (int)(lineLength * Math.sin(radians)));
        }

        // topGoal is null until the first startRound, so this guards paints that happen before a
        // round exists.
        if (topGoal != null) {
            topGoal.draw(g);
            bottomGoal.draw(g);
        }

        if (state == 3 || state == 8) {
            // The banner appears only when all 11 counted agents were kicked during the winning
            // shot.
            if (countScoringPlayers() == 11) {
                g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 52));
                GraphicsFuncs.drawCenteringRoundedString(g, "Goal to Goal!!",
                        185, 250, Color.YELLOW, Color.BLUE);
            }
        }

        g.translate(-40, -50);

        // The top-right 350×350 panel shows the title, the instructions, and the result or REPLAY
        // banner.
        g.setColor(Color.BLACK);
        g.fillRect(450, 0, 350, 350);
        g.translate(450, 0);
        g.setFont(titleFont);
        GraphicsFuncs.drawCenteringShadedString(g, "World Cop 2XXX", 175, 30, Color.WHITE, Color.BLUE);
        g.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 16));
        g.setColor(Color.WHITE);
        GraphicsFuncs.drawCenteringString(g, "後半ロスタイム！！", 175, 75);
        GraphicsFuncs.drawCenteringString(g, "きみのゴールキックから勝機をつかめ！", 175, 100);
        g.setFont(new Font("Serif", Font.PLAIN, 12));
        g.drawString("【戦い方】", 40, 140);
        g.drawString("1. サッカーコートをクリックしてゲーム続行！", 50, 160);
        g.drawString("2. クリック連打でパワーをためろ！", 50, 180);
        g.drawString("3. 蹴る方向を見定めてスペースキー or 右クリック！", 50, 200);
        g.drawString("4. あとはなんとかなる！！", 50, 220);
        g.setFont(new Font("Serif", Font.PLAIN, 10));
        g.drawString("※未来のサッカーなのでルールは現代と若干異なります", 60, 240);
        if (state == 3 || state == 8) {
            message.paint(g);
        } else if (state == 4 || state == 9) {
            message.paint(g);
        } else if (state == 6) {
            g.setFont(bigFont);
            GraphicsFuncs.drawCenteringRoundedString(g, "REPLAY", 175, 285, Color.RED, Color.BLUE);
        }
        g.translate(-450, 0);

        // The gauge sets up and undoes its own translations, so it can be drawn last from the
        // untranslated origin.
        drawPowerGauge(g);
    }

    /**
     * Renders the lower right panel: the goal view, aim marker, and power gauge.
     */
    private void drawPowerGauge(Graphics2D g) {
        // frameCount advances once per paint, so the blink rate follows the paint rate.
        frameCount++;

        g.setColor(Color.BLACK);
        g.fillRect(450, 350, 350, 250);
        g.translate(450, 350);

        // Power above 1000 fills the bar completely. Example: 500 gives a bar of 103 of its 206
        // px.
        int clampedPower = power > 1000 ? 1000 : power;
        int barHeight = (int)(clampedPower * 206 / 1000.0);

        g.translate(12, 12);
        g.setColor(Color.BLUE.brighter());

        // Sky and grass backdrop of the goal view, drawn in 12-px-inset panel coordinates.
        g.setColor(new Color(0, 225, 255));
        g.fillRect(0, 0, 268, 135);
        g.setColor(new Color(0, 170, 0));
        g.fillRect(0, 135, 268, 91);
        g.setColor(new Color(240, 240, 240));
        g.setStroke(new BasicStroke(5.0f));
        // shift the goal sideways while the bottom net shakes
        int goalY = (int)bottomGoal.getY() - bottomGoal.getBaseY();
        if (goalY != 0) {
            g.clipRect(0, 0, 268, 226);
            g.translate(goalY * 3, 0);
        }
        g.drawLine(178, 56, 178, 155);
        g.drawLine(178, 56, 265, 45);
        g.drawLine(224, 59, 238, 153);
        g.drawLine(178, 56, 224, 59);
        g.drawLine(224, 59, 265, 54);
        g.drawLine(265, 160, 238, 153);
        g.drawLine(178, 155, 238, 153);
        g.setStroke(thinStroke);

        int[][] goalPoints = {
            { 178, 268, 268, 224 },
            { 56, 45, 54, 59 }
        };
        int[][] goalInner1 = {
            { 178, 224, 238, 178 },
            { 56, 59, 153, 155 }
        };
        int[][] goalInner2 = {
            { 224, 268, 268, 238 },
            { 59, 57, 163, 153 }
        };
        g.setColor(new Color(255, 255, 255, 160));
        g.fillPolygon(goalPoints[0], goalPoints[1], 4);
        g.fillPolygon(goalInner1[0], goalInner1[1], 4);
        g.fillPolygon(goalInner2[0], goalInner2[1], 4);
        if (goalY != 0) {
            g.translate(-goalY * 3, 0);
            g.setClip(null);
        }

        // The face image follows the state: event frames 1, 2 and 0 for win, lose and ball in
        // flight; otherwise a frame chosen by power.
        if (state == 3 || state == 8) {
            g.drawImage(mineEventImages[1], 104, 121, this);
        } else if (state == 4 || state == 9) {
            g.drawImage(mineEventImages[2], 104, 121, this);
        } else if (state == 2 || state == 7) {
            g.drawImage(mineEventImages[0], 104, 121, this);
        } else {
            if (power == 0) {
                g.drawImage(mineImages[0], 104, 121, this);
            } else {
                // Maps power onto the frames. For example, with 4 frames the divisor is 250, so
                // 600 picks index 2 and 1000 would give 4, which is capped to 3.
                int divisor = 1000 / mineImages.length;
                int imageIndex = (clampedPower / divisor) >= mineImages.length
                        ? mineImages.length - 1 : (clampedPower / divisor);
                g.drawImage(mineImages[imageIndex], 104, 121, this);
            }
        }

        if (state == 0 || state == 1
            || state == 6) {
            aimMarker.setX(89.0);
            aimMarker.setY(169.0);
            aimMarker.draw(g);
        }

        g.translate(-12, -12);

        // The variable red feeds the green channel: it starts at 255 and drops by 3 for each 2-px
        // strip from the bottom, fading the bar from yellow to red and stopping at 0.
        int red = 255;
        for (int y = 0; y < barHeight; y += 2) {
            g.setColor(new Color(255, red, 0));
            g.fillRect(286, 238 - y, 30, 2);
            red -= 3;
            if (red < 0) {
                red = 0;
            }
        }
        g.setColor(Color.WHITE);
        g.drawRect(286, 32, 30, 206);
        g.setFont(smallFont);
        g.drawString("Max", 320, 32 + smallFont.getSize());
        g.drawString("Min", 320, 238);
        g.setFont(boldFont);
        // Above 800 the label is white on 2 of every 6 paints (frameCount % 6 of 4 or 5).
        // Otherwise it takes the color of the bar's top strip.
        if (clampedPower > 800 && frameCount % 6 > 3) {
            g.setColor(Color.WHITE);
        } else {
            g.setColor(new Color(255, red, 0));
        }
        g.drawString("Power", 286, 28);

        // Returns to the origin that drawPowerGauge was called with.
        g.translate(-450, -350);
    }

    @Override
    protected final void myQuit() {
        // The buttons are hidden and the open dialogs disposed before shutdown.
        registerButton.setVisible(false);
        resetButton.setVisible(false);
        rankerButton.setVisible(false);
        quitButton.setVisible(false);
        if (rankerFrame != null) {
            rankerFrame.dispose();
            rankerFrame = null;
        }

        // The sound toggle is saved so the next start reads it back through getBooleanSetting in
        // myInit.
        setSetting("SOUND", getSoundPlayer().isPlayable());

        if (scoreFrame != null) {
            scoreFrame.dispose();
            scoreFrame = null;
        }
    }

    /**
     * Entry point for the application.
     *
     * @param args command-line arguments (unused)
     */
    public static void main(String[] args) {
        // The 800×600 window matches the layout: a 450-wide pitch panel and a 350-wide column
        // split at y=350.
        startApplication("WC", new GameMaster(),
                         800, 600);
    }
}
