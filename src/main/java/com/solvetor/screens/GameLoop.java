/*
 * Runs a rhythm game in which blocks fall in time with a song decoded by Mpg123, and the player
 * steers a ship to catch them. Construction either loads a cached beat map and lane map for the
 * song, or starts a background thread that decodes the song, measures spectral flux per decoded
 * buffer and derives both maps, then caches them. The static fields are shared between that thread
 * and the render thread, and decoded marks when the maps and the music are ready. update moves the
 * ship from touch input. render spawns blocks from the maps by elapsed time, moves them, scores
 * hits and publishes the result when the song ends.
 */
package com.solvetor.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.analysis.AudioTools;
import com.badlogic.gdx.audio.analysis.FFT;
import com.badlogic.gdx.audio.analysis.KissFFT;
import com.badlogic.gdx.audio.io.Mpg123Decoder;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.solvetor.musicwarp.AndroidStarter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.StreamCorruptedException;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameLoop implements Screen {

    /**
     * Static analysis state is written by readSamples on the background thread and read by render.
     * The constructor resets the parts that persist between games.
     */
    static Mpg123Decoder decoder;
    static KissFFT fft;
    public static FFT fourier;
    static FloatBuffer lastSpectrum;
    static ShortBuffer monoSamples;
    private static Music music;
    static FloatBuffer samples;
    static FloatBuffer spectrum;
    static FloatBuffer spectrum1;
    static ShortBuffer stereoSamples;
    static File songFile;
    /**
     * Set in the constructor to the decoder's sample rate times 2/5. Frame indices are divided by
     * it to get beat keys.
     */
    static int rate = 0;
    static float[] samples1 = new float[1024];
    static List<Float> spectralFlux = new ArrayList<Float>();
    static List<Float> prunnedSpectralFlux = new ArrayList<Float>();
    static List<Float> threshold = new ArrayList<Float>();
    static int sampleCount = 0;
    /**
     * beats maps a beat key (elapsed seconds times 5, so one key per 0.2 s) to a tier from 1 to 3.
     * freqs maps the same key to a lane from 0 to 6, or to 7 for a power-up.
     */
    public static Map<Integer, Integer> beats = new HashMap<Integer, Integer>();
    public static Map<Integer, Integer> freqs = new HashMap<Integer, Integer>();
    /**
     * Absolute path of the song. It must be set to a non-null value before a GameLoop is
     * constructed.
     */
    public static String file = null;
    static int lastBeat = 0;
    static Boolean decoding = true;
    static Boolean paused = true;
    /**
     * Becomes true once beats, freqs and music are usable, either from the cache or at the end of
     * readSamples. render spawns no blocks before that.
     */
    private static boolean decoded = false;

    private boolean isDone = false;
    private float scrollPos = 0;
    private float time = 0;


    private final Matrix4 viewMatrix = new Matrix4();
    private final Matrix4 transformMatrix = new Matrix4();
    private BitmapFont font;
    /**
     * Each block is a map with keys t (tier 1 to 3, or 6 for a power-up), x (lane) and y (distance
     * fallen from the top, drawn at screen y 800 minus y).
     */
    private ArrayList<Map<String, Integer>> fallingBlocks = new ArrayList<Map<String, Integer>>();

    /**
     * Left edge of the 64-pixel ship in the 480-wide virtual screen. It starts centred at 208.
     */
    private int shipPos = 480 / 2 - 32;
    private int shipGfxOffset = 0;
    private int score = 0;
    /**
     * Score multiplier. It rises by one after every 6 consecutive catches and resets to 1 on a
     * miss.
     */
    private int multiplier = 1;
    private int multiplierCounter = 0;
    public Boolean scoreScreen = false;
    int skip = 0;


    private ParticleEffect fire;

    private final SpriteBatch spriteBatch;
    private final Texture background;
    private final Texture blueBox;
    private final Texture magentaBox;
    private final Texture redBox;
    private final Texture ship;
    private final Texture powerups;

    /**
     * Resets the static state left by a previous game before the song is opened.
     */
    public GameLoop(Application app) {

        decoding = true;
        beats.clear();
        decoded = false;
        sampleCount = 0;
        freqs.clear();
        lastBeat = 0;
        time = 0;

        songFile = new File(file);
        fft = new KissFFT(1024);
        decoder = new Mpg123Decoder(file);
        // A 44100 Hz song gives 17640, the divisor that turns frame indices into 0.2-second beat
        // keys.
        rate = decoder.getRate() * 2 / 5;

        // Analysis runs off the render thread so frames keep drawing the progress text. It is
        // started only when no cache was loaded.
        Thread bgThread = new Thread(new Runnable() {

            @Override
            public void run() {


                readSamples();
            }

        });
        bgThread.setPriority(Thread.MAX_PRIORITY);

        // Reuse the cached analysis of this song if it exists
        if (Gdx.files.external("com.solvetor.musicwarp/cache/1.3-" + songFile.getName() + ".beats").exists()) {
            // Both maps are read with Java serialization from the paths readSamples writes. Any
            // exception leaves decoded false, so the song is analysed again below.
            try {

                FileInputStream fis = new FileInputStream(Gdx.files.getExternalStoragePath() + "/com.solvetor.musicwarp/cache/1.3-" + songFile.getName() + ".beats");
                ObjectInputStream in = new ObjectInputStream(fis);
                beats = (Map<Integer, Integer>) in.readObject();
                in.close();

                FileInputStream fis1 = new FileInputStream(Gdx.files.getExternalStoragePath() + "/com.solvetor.musicwarp/cache/1.3-" + songFile.getName() + ".freqs");
                ObjectInputStream in1 = new ObjectInputStream(fis1);
                freqs = (Map<Integer, Integer>) in1.readObject();
                in1.close();

                // Music is created here too, because readSamples, which normally creates it, is
                // skipped on a cache hit.
                music = Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Absolute));
                music.setLooping(false);
                paused = true;
                decoded = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!decoded) {
            bgThread.start();
        }

        font = new BitmapFont();

        fire = new ParticleEffect();
        fire.load(Gdx.files.internal("data/gfx/fire.p"), Gdx.files.internal("data"));

        // Computes the ship frame for the starting position before the first render.
        calculateShipGfxOffset();
        spriteBatch = new SpriteBatch();
        // Repeat wrap, with a 512-pixel source region stretched to 480x800, lets two copies tile
        // the scrolling background.
        background = new Texture(Gdx.files.internal("data/gfx/bg.jpg"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        blueBox = new Texture(Gdx.files.internal("data/gfx/1.png"));
        blueBox.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        magentaBox = new Texture(Gdx.files.internal("data/gfx/2.png"));
        magentaBox.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        redBox = new Texture(Gdx.files.internal("data/gfx/3.png"));
        redBox.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        ship = new Texture(Gdx.files.internal("data/gfx/spaceship_banking64.png"));
        ship.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        powerups = new Texture(Gdx.files.internal("data/gfx/powerups.png"));
        powerups.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


    }

    /**
     * Splits the screen into 66-pixel columns that match the block lanes, and clamps the result to
     * the 7 frames of the ship texture. For example, shipPos 208 gives frame 3, and a touch at the
     * far right gives 6.
     */
    public void calculateShipGfxOffset() {

        shipGfxOffset = shipPos / 66;

        if (shipGfxOffset > 6) {
            shipGfxOffset = 6;
        }

        if (shipGfxOffset < 0) {
            shipGfxOffset = 0;
        }

    }

    /**
     * Decodes the whole song, builds the flux curve, and builds the beat and lane maps in three
     * threshold passes. It then caches the maps, creates the music and sets decoded last, after
     * all of these exist.
     */
    public static void readSamples() {


        // Buffers hold 1024 samples per channel. Spectra have 1024/2+1 bins, the count a real FFT
        // of 1024 samples yields.
        stereoSamples = AudioTools.allocateShortBuffer(1024, decoder.getNumChannels());
        monoSamples = AudioTools.allocateShortBuffer(1024, 1);
        samples = AudioTools.allocateFloatBuffer(1024, 1);
        spectrum = AudioTools.allocateFloatBuffer(1024 / 2 + 1, 1);
        spectrum1 = AudioTools.allocateFloatBuffer(1024 / 2 + 1, 1);
        lastSpectrum = AudioTools.allocateFloatBuffer(1024 / 2 + 1, 1);

        fourier = new FFT(1024, decoder.getRate());

        stereoSamples.clear();
        monoSamples.clear();
        samples.clear();
        spectrum.clear();
        spectrum1.clear();
        lastSpectrum.clear();
        spectralFlux.clear();
        prunnedSpectralFlux.clear();
        threshold.clear();

        // The cache directory must exist before the .beats and .freqs files are written at the
        // end.
        Gdx.files.external("com.solvetor.musicwarp/cache").mkdirs();

        // Records the song's folder in lastPath, overwriting any earlier value.
        BufferedWriter pt = new BufferedWriter(new OutputStreamWriter(Gdx.files.external("com.solvetor.musicwarp/lastPath").write(false)));
        try {
            pt.write(songFile.getParent());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            pt.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }


        // Each pass decodes one buffer, mixes it to mono, takes its spectrum and stores the flux
        // against the previous spectrum. A read of zero or fewer samples means the end of the
        // stream.
        while (!decoded) {
            int sample = decoder.readSamples(stereoSamples);
            if (sample <= 0) {
                lastBeat = sampleCount / rate + 5;
                break;
            }

            AudioTools.convertToMono(stereoSamples, monoSamples, stereoSamples.capacity());
            fft.spectrum(monoSamples, spectrum);
            spectralFlux.add(AudioTools.spectralFlux(lastSpectrum, spectrum, spectrum.capacity()));
            // clear only resets position and limit, so put copies the whole current spectrum into
            // lastSpectrum for the next frame's flux.
            lastSpectrum.clear();
            spectrum.clear();
            lastSpectrum.put(spectrum);

            // sampleCount also drives the Processing percentage that render shows while decoding.
            sampleCount = sample + sampleCount;
            lastBeat = sampleCount / rate + 5;
        }


        // Each frame's threshold is the sum of flux over up to 21 neighbouring frames, divided by
        // end minus start, times 1.2. For an interior frame i=20, that is the sum over frames 10
        // to 30 divided by 20, times 1.2.
        for (int i = 0; i < spectralFlux.size(); i++) {
            int start = Math.max(0, i - 10);
            int end = Math.min(spectralFlux.size() - 1, i + 10);
            float mean = 0;
            int j;
            for (j = start; j <= end; ++j) {
                mean += spectralFlux.get(j);
            }
            threshold.add(mean / (end - start) * 1.2f);
        }

        beats.clear();
        freqs.clear();
        for (int i = 0; i < spectralFlux.size(); i++) {

            // Converts a frame index to a 0.2-second beat key. At rate 17640, frame 100 gives
            // 204800/17640 = 11, which spawns at 2.2 s. Several frames share a key, and a later
            // frame overwrites an earlier one's entries.
            int sr = i * 2048 / rate;

            // Frames at or above the threshold become tier 1 beats. The amount by which flux
            // exceeds the threshold picks the lane, and an excess of 1.5 or more picks 7, which
            // render turns into a power-up.
            if (threshold.get(i) <= spectralFlux.get(i)) {
                prunnedSpectralFlux.add(spectralFlux.get(i) - threshold.get(i));
                beats.put(sr, 1);
                if (spectralFlux.get(i) - threshold.get(i) < 0.2f) {
                    freqs.put(sr, 3);
                } else if (spectralFlux.get(i) - threshold.get(i) < 0.5f) {
                    freqs.put(sr, 2);
                } else if (spectralFlux.get(i) - threshold.get(i) < 0.7f) {
                    freqs.put(sr, 4);
                } else if (spectralFlux.get(i) - threshold.get(i) < 1.0f) {
                    freqs.put(sr, 5);
                } else if (spectralFlux.get(i) - threshold.get(i) < 1.2f) {
                    freqs.put(sr, 1);
                } else if (spectralFlux.get(i) - threshold.get(i) < 1.4f) {
                    freqs.put(sr, 0);
                } else if (spectralFlux.get(i) - threshold.get(i) < 1.5f) {
                    freqs.put(sr, 6);
                } else {
                    freqs.put(sr, 7);
                }
            } else {
                prunnedSpectralFlux.add(0.0f);
            }
        }

        // A second pass with a 1.6 multiplier upgrades the keys of stronger peaks to tier 2. freqs
        // keeps the values set in the first pass.
        threshold.clear();


        for (int i = 0; i < spectralFlux.size(); i++) {
            int start = Math.max(0, i - 10);
            int end = Math.min(spectralFlux.size() - 1, i + 10);
            float mean = 0;
            int j;
            for (j = start; j <= end; ++j) {
                mean += spectralFlux.get(j);
            }
            threshold.add(mean / (end - start) * 1.6f);
        }


        for (int i = 0; i < spectralFlux.size(); i++) {

            int sr = i * 2048 / rate;
            if (threshold.get(i) <= spectralFlux.get(i)) {
                prunnedSpectralFlux.add(spectralFlux.get(i) - threshold.get(i));
                beats.put(sr, 2);
            }
        }


        // A third pass at 1.7 upgrades the strongest peaks to tier 3.
        threshold.clear();

        for (int i = 0; i < spectralFlux.size(); i++) {
            int start = Math.max(0, i - 10);
            int end = Math.min(spectralFlux.size() - 1, i + 10);
            float mean = 0;
            int j;
            for (j = start; j <= end; ++j) {
                mean += spectralFlux.get(j);
            }
            threshold.add(mean / (end - start) * 1.7f);
        }


        for (int i = 0; i < spectralFlux.size(); i++) {

            int sr = i * 2048 / rate;
            if (threshold.get(i) <= spectralFlux.get(i)) {
                prunnedSpectralFlux.add(spectralFlux.get(i) - threshold.get(i));
                beats.put(sr, 3);
            }
        }

        BufferedWriter tmp;
        try {
            // Each cache file is first created empty through Gdx, then overwritten with the
            // serialized map through a FileOutputStream on the same external path.
            tmp = new BufferedWriter(new OutputStreamWriter(Gdx.files.external("com.solvetor.musicwarp/cache/1.3-" + songFile.getName() + ".beats").write(false)));
            tmp.write("");
            tmp.close();

            tmp = new BufferedWriter(new OutputStreamWriter(Gdx.files.external("com.solvetor.musicwarp/cache/1.3-" + songFile.getName() + ".freqs").write(false)));
            tmp.write("");
            tmp.close();

            FileOutputStream fos = new FileOutputStream(Gdx.files.getExternalStoragePath() + "/com.solvetor.musicwarp/cache/1.3-" + songFile.getName() + ".beats", false);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(beats);
            out.close();


            FileOutputStream fos1 = new FileOutputStream(Gdx.files.getExternalStoragePath() + "/com.solvetor.musicwarp/cache/1.3-" + songFile.getName() + ".freqs", false);
            ObjectOutputStream out1 = new ObjectOutputStream(fos1);
            out1.writeObject(freqs);
            out1.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // paused stays true until render has counted 1.75 s, and then playback starts.
        music = Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Absolute));
        music.setLooping(false);
        paused = true;

        decoded = true;
    }

    @Override
    public void update(Application app) {

        // Touch x is scaled from device pixels to the 480-wide virtual screen and shifted left by
        // 32, half the ship width, so the ship centres under the finger. On a 720-pixel-wide
        // display, a touch at 360 gives 240 - 32 = 208.
        if (app.getInput().isTouched()) {

            shipPos = (int) (app.getInput().getX() * (480.0f / Gdx.graphics.getWidth()) - 32);

            calculateShipGfxOffset();
        }


    }

    @Override
    public void render(Application app) {



        if (decoded) {
            // The game ends 5 s after the decoder's reported length, and scoreScreen makes this
            // happen once. AndroidStarter receives the score, the file name without its last 4
            // characters, and a string built from both maps' hash codes.
            if (decoder.getLength() < time - 5 && !scoreScreen) {
                AndroidStarter.score = score;
                AndroidStarter.song = songFile.getName().substring(0, songFile.getName().length() - 4);
                AndroidStarter.sub = beats.hashCode() + "-" + freqs.hashCode();
                AndroidStarter.showScore = true;
                scoreScreen = true;
            }
            // Comparing the tick count before and after adding the frame delta spawns a key only
            // on the frame where the tick changes to it.
            int oldTime = (int) (time * 5);
            time += Gdx.graphics.getDeltaTime();
            // Music starts 1.75 s after analysis is ready, giving the first blocks time to fall
            // toward the ship.
            if (paused && time > 1.75) {
                music.play();
                paused = false;
            }
            if (oldTime < (int) (time * 5.0f) && beats.containsKey((int) (time * 5))) {
                int b = beats.get((int) (time * 5));
                int p = freqs.get((int) (time * 5));

                Map<String, Integer> pos = new HashMap<String, Integer>();


                // Higher tiers start further above the top edge, 150 and 300 px, and they also
                // fall faster.
                switch (b) {
                    case 2:
                        pos.put("y", -150);
                        break;
                    case 3:
                        pos.put("y", -300);
                        break;
                    default:
                        pos.put("y", 0);
                }

                // Lane value 7 becomes a power-up (t 6) in a random lane from 0 to 6. Otherwise t
                // is the tier and x the lane.
                if (p == 7) {
                    pos.put("t", 6);
                    pos.put("x", (int) (Math.random() * 7));
                } else {
                    pos.put("t", b);
                    pos.put("x", p);
                }

                fallingBlocks.add(pos);
            }
        }

        // The background scrolls at 200 px/s. Two copies 800 px apart cover the screen, and the
        // offset wraps at 800.
        scrollPos += Gdx.graphics.getDeltaTime() * 200;

        if (scrollPos > 800) {
            scrollPos = 0;
        }

        app.getGraphics().getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);

        viewMatrix.setToOrtho2D(0, 0, 480, 800);
        spriteBatch.setProjectionMatrix(viewMatrix);
        spriteBatch.setTransformMatrix(transformMatrix);

        spriteBatch.begin();

        spriteBatch.enableBlending();

        spriteBatch.setColor(Color.WHITE);
        spriteBatch.draw(background, 0, -(int) scrollPos, 480, 800, 0, 0, 512, 512, false, false);
        spriteBatch.draw(background, 0, 800 - (int) scrollPos, 480, 800, 0, 0, 512, 512, false, false);


        // Each block is removed, moved and tested, then put back at the same index only if it was
        // neither caught nor missed.
        for (int i = 0; i < fallingBlocks.size(); i++) {
            Map<String, Integer> pos = fallingBlocks.get(i);

            int t = pos.get("t");

            // Fall speeds are 400 px/s for tier 1 and power-ups, 600 for tier 2 and 800 for tier
            // 3. The block is drawn at its position before this frame's move.
            if (t == 1) {

                spriteBatch.draw(blueBox, pos.get("x") * 66, -pos.get("y") + 800, 64, 64, 0, 0, 64, 64, false, false);
                pos.put("y", (int) (pos.get("y") + Gdx.graphics.getDeltaTime() * 400));
            } else if (t == 2) {

                spriteBatch.draw(magentaBox, pos.get("x") * 66, -pos.get("y") + 800, 64, 64, 0, 0, 64, 64, false, false);
                pos.put("y", (int) (pos.get("y") + Gdx.graphics.getDeltaTime() * 600));
            } else if (t == 3) {

                spriteBatch.draw(redBox, pos.get("x") * 66, -pos.get("y") + 800, 64, 64, 0, 0, 64, 64, false, false);
                pos.put("y", (int) (pos.get("y") + Gdx.graphics.getDeltaTime() * 800));
            } else if (t > 3) {

                // Power-up art comes from column t minus 4 of the powerups strip, so t 6 uses the
                // source region starting at x 128.
                spriteBatch.draw(powerups, pos.get("x") * 66, -pos.get("y") + 800, 64, 64, (pos.get("t") - 4) * 64, 0, 64, 64, false, false);
                pos.put("y", (int) (pos.get("y") + Gdx.graphics.getDeltaTime() * 400));
            }

            fallingBlocks.remove(i);

            // A block's hit box is 32 px wide, starting 15 px into its 66-px lane. It overlaps the
            // 64-px ship when either ship edge lies inside it or it lies inside the ship. For
            // example, lane 2 spans 147 to 179, and a ship from 120 to 184 contains it. The y
            // range 656 to 700 puts the block at screen y 100 to 144, over the ship drawn at y
            // 100.
            if (((pos.get("x") * 66 + 15 < shipPos && pos.get("x") * 66 + 32 + 15 > shipPos) ||
                    (pos.get("x") * 66 + 15 < shipPos + 64 && pos.get("x") * 66 + 32 + 15 > shipPos + 64) ||
                    (shipPos < pos.get("x") * 66 + 15 && shipPos + 64 > pos.get("x") * 66 + 15 + 32)) &&
                            pos.get("y") > 656
                            && pos.get("y") < 700) { // Potential hit
                // A power-up scores every other block still in the list at its tier's value times
                // the multiplier. It then clears the list and stops processing blocks for this
                // frame. The caught power-up was already removed, so it scores nothing itself.
                if (t == 6) {
                    int fs = fallingBlocks.size();
                    for (int x = 0; x < fs; x++) {

                        Map<String, Integer> posx = fallingBlocks.get(x);
                        int t1 = posx.get("t");
                        if (t1 == 1) {
                            score += multiplier * 5;
                        } else if (t1 == 2) {
                            score += multiplier * 10;
                        } else if (t1 == 3) {
                            score += multiplier * 20;
                        }

                    }

                    fallingBlocks.clear();
                    break;

                } else {

                    // Catches give 5, 10 or 20 points by tier, times the multiplier. Every sixth
                    // consecutive catch raises the multiplier.
                    if (t == 1) {
                        score += multiplier * 5;
                    } else if (t == 2) {
                        score += multiplier * 10;
                    } else if (t == 3) {
                        score += multiplier * 20;
                    }

                    multiplierCounter++;

                    if (multiplierCounter == 6) {
                        multiplier++;
                        multiplierCounter = 0;
                    }
                }
            } else if (pos.get("y") > 800) { //missed
                // A block that has fallen below the screen bottom ends the streak, and it is not
                // put back.
                multiplierCounter = 0;
                multiplier = 1;

            } else {
                fallingBlocks.add(i, pos);
            }
        }


        if (!decoded) {
            // During analysis, only the progress text is drawn, computed from the samples decoded
            // so far against the decoder's length.
            font.draw(spriteBatch, "Processing: " + (int) (sampleCount / rate / 5 / decoder.getLength() * 100) + "%", 5, 300);
        } else {
            // The exhaust particles sit at the ship's horizontal centre.
            fire.setPosition(shipPos + 32, 100);
            spriteBatch.draw(ship, shipPos, 100, 64, 64, shipGfxOffset * 64, 0, 64, 64, false, false);
            fire.draw(spriteBatch, Gdx.graphics.getDeltaTime());

            font.draw(spriteBatch, "Score: " + score, 5, 25);
            font.draw(spriteBatch, "Multiplier: " + multiplier + "x", 5, 50);
        }
        spriteBatch.end();

    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    /**
     * Releases the batch, the textures and the decoder.
     */
    @Override
    public void dispose() {
        spriteBatch.dispose();
        background.dispose();
        redBox.dispose();
        blueBox.dispose();
        magentaBox.dispose();
        powerups.dispose();
        ship.dispose();

        decoder.dispose();
    }

}
