/*
 * Builds and runs the game's start menu. show() first calls calculateLocation() to size every
 * button from the screen size and the generator's glass rows, then creates images from the GUI
 * atlas, attaches looping scale and rotation actions and click listeners, and stacks them on one
 * Stage. A settings button opens a panel with music, sound and help toggles, animated by
 * settingActProcess(). render() polls the Back key to request an exit, and createDialog() builds
 * the exit dialog that render() draws over the stage while it is non-null. hasFocus() re-arms the
 * Back-key handling and the stage input when this screen takes input again.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import solomon.common.ScreenSet;

public class StartFrame implements Screen {
	private RockyRat game;
	private GameSenceGenerator sence;
	private GameDialog dialog;
	private Stage stage;
	private TextureAtlas atlasGui;
	private Image imgStart, imgTitle, imgSettings, imgSound, imgMusic, imgShop,
			imgExit, imgMask, imgMore, imgHelp;
	private Image imgFlash;
	/**
	 * Layout boxes filled by calculateLocation() and copied onto their images with set(); they
	 * must exist before show() reads their width and height to set origins.
	 */
	private ScreenSet.Obj vectorStart, vectorTitle, vectorSettings, vectorMask,
			vectorMore, vectorSound, vectorMusic, vectorFlash, vectorHelp,
			vectorShop, vectorExit;
	/**
	 * Becomes true on the first frame the Back key is not held, so a Back press still held on
	 * arrival does not count.
	 */
	private boolean isStarted = false;
	/**
	 * Latches after one handled Back press so a key held across many frames triggers the exit
	 * request only once; the dialog's No button clears it.
	 */
	private boolean isBackPressed = false;
	/**
	 * True only while the settings panel is fully open; it flips at the end of each animation, not
	 * when the click arrives.
	 */
	private boolean isSettingAct = false;

	public StartFrame(final RockyRat game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		// Back must be seen released at least once before a press is accepted; hasFocus() resets
		// this check.
		if (this.isStarted == false) {
			if (!Gdx.input.isKeyPressed(Keys.BACK)) {
				isStarted = true;
			}
		}
		if (Gdx.input.isKeyPressed(Keys.BACK) && isStarted
				&& !isBackPressed) {
			this.isBackPressed = true;
			// Detaching the stage stops the menu buttons from reacting while the exit request is
			// being handled.
			Gdx.input.setInputProcessor(null);
			game.sdk.exitGame(this);
		}

		stage.act();
		stage.draw();
		// The dialog is drawn after the stage so it appears on top; it is null until
		// createDialog() runs and after No is pressed.
		if (dialog != null) {
			dialog.draw();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

		// The generator must exist before calculateLocation(), which reads its vectorGlass[0] box
		// to place the settings row.
		sence = new GameSenceGenerator();
		calculateLocation();

		atlasGui = new TextureAtlas(Gdx.files.internal("atlas/gui.atlas"));
		imgSettings = new Image(atlasGui.findRegion("settings"));
		imgMask = new Image(atlasGui.findRegion("mask"));
		imgMusic = new Image();
		imgSound = new Image();
		imgHelp = new Image(atlasGui.findRegion("help"));

		// music
		if (game.isMusicOn()) {
			// The initial icon mirrors the stored setting; the click handler below refreshes it
			// after each toggle.
			imgMusic.setDrawable(new TextureRegionDrawable(atlasGui
					.findRegion("music")));
		} else {
			imgMusic.setDrawable(new TextureRegionDrawable(atlasGui
					.findRegion("music_close")));
		}

		if (game.isSoundOn()) {
			imgSound.setDrawable(new TextureRegionDrawable(atlasGui
					.findRegion("sound")));
		} else {
			imgSound.setDrawable(new TextureRegionDrawable(atlasGui
					.findRegion("sound_close")));
		}

		imgMusic.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Toggle first, then read the new state back, so the icon always shows the state
				// the game now reports.
				game.musicChange();
				if (game.isMusicOn()) {
					imgMusic.setDrawable(new TextureRegionDrawable(atlasGui
							.findRegion("music")));
				} else {
					imgMusic.setDrawable(new TextureRegionDrawable(atlasGui
							.findRegion("music_close")));
				}

			}
		});
		
		imgHelp.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.startToHelp();
			}
		});
		// sound
		imgSound.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.soundChange();
				if (game.isSoundOn()) {
					imgSound.setDrawable(new TextureRegionDrawable(atlasGui
							.findRegion("sound")));
				} else {
					imgSound.setDrawable(new TextureRegionDrawable(atlasGui
							.findRegion("sound_close")));
				}
			}
		});

		imgSettings.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Opens or closes the panel depending on isSettingAct; the animation itself blocks
				// further clicks until it finishes.
				settingActProcess();
			}
		});

		vectorSettings.set(imgSettings);
		vectorMask.set(imgMask);
		vectorSound.set(imgSound);
		vectorMusic.set(imgMusic);
		vectorHelp.set(imgHelp);

		imgSettings.setOrigin(vectorSettings.width / 2,
				vectorSettings.height / 2);
		// The mask pivots on its left edge, so growing scaleX from 0 to 1 makes it unroll
		// rightward from the settings button.
		imgMask.setOrigin(0, vectorMask.height / 2);
		imgSound.setOrigin(vectorSound.width / 2, vectorSound.height / 2);
		imgMusic.setOrigin(vectorMusic.width / 2, vectorMusic.height / 2);
		imgHelp.setOrigin(vectorHelp.width / 2, vectorHelp.height / 2);

		imgSettings.setRotation(0.0f);
		// Panel items start collapsed and invisible; settingActProcess() animates them to full
		// scale and opacity.
		imgMask.setScaleX(0.0f);
		imgSound.setScale(0.0f, 0.0f);
		imgMusic.setScale(0.0f, 0.0f);
		imgHelp.setScale(0.0f, 0.0f);

		imgMask.setVisible(false);
		imgSound.setVisible(false);
		imgMusic.setVisible(false);
		imgHelp.setVisible(false);

		// Alpha starts at 0 so the later alpha(1) action fades the icon in instead of showing it
		// at once.
		Color color = imgSound.getColor();
		color.a = 0;
		imgSound.setColor(color);

		color = imgMusic.getColor();
		color.a = 0;
		imgMusic.setColor(color);

		color = imgHelp.getColor();
		color.a = 0;
		imgHelp.setColor(color);

		// Icons stay untouchable until the open animation's final runnable enables them.
		imgSound.setTouchable(Touchable.disabled);
		imgMusic.setTouchable(Touchable.disabled);
		imgHelp.setTouchable(Touchable.disabled);

		// The generator's actors are added before any menu image, so they are drawn underneath the
		// buttons.
		stage = new Stage();
		sence.addActors(stage);

		imgStart = new Image(atlasGui.findRegion("start"));
		imgFlash = new Image(atlasGui.findRegion("flash"));

		vectorStart.set(imgStart);
		vectorFlash.set(imgFlash);

		imgStart.setOrigin(vectorStart.width / 2, vectorStart.height / 2);
		imgFlash.setOrigin(vectorFlash.width / 2, vectorFlash.height / 2);

		// Start pulses from scale 1 up to 1.5 and back, 1 second each way, forever.
		ScaleToAction startScaleAction1 = Actions.scaleTo(1.5f, 1.5f, 1.0f);
		ScaleToAction startScaleAction2 = Actions.scaleTo(1.0f, 1.0f, 1.0f);
		SequenceAction startSeqAction = Actions.sequence(startScaleAction1,
				startScaleAction2);
		RepeatAction startRepAction = Actions.repeat(RepeatAction.FOREVER, startSeqAction);
		imgStart.addAction(startRepAction);

		imgStart.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.startToGame();
			}

		});

		RotateToAction flashRoAction = Actions.rotateTo(360f, 20.0f);
		RunnableAction flashRunAction = Actions.run(new Runnable() {
			@Override
			public void run() {
				// After each 20-second turn the rotation is reset to 0; otherwise the next
				// rotateTo(360) would start at 360 and not move.
				imgFlash.setRotation(0f);
			}
		});

		SequenceAction flashSeqAction = Actions.sequence(flashRoAction,
				flashRunAction);
		RepeatAction flashRepAction = Actions.repeat(RepeatAction.FOREVER, flashSeqAction);
		imgFlash.addAction(flashRepAction);

		// The flash goes in before Start so it is drawn behind the button it is centered on.
		stage.addActor(imgFlash);
		stage.addActor(imgStart);

		// shop
		imgShop = new Image(atlasGui.findRegion("shop"));
		imgShop.setOrigin(vectorShop.width / 2, vectorShop.height / 2);
		// Shop starts at 1.5 and its sequence shrinks first, so it pulses opposite to Start: large
		// while Start is small.
		imgShop.setScale(1.5f, 1.5f);
		
		vectorShop.set(imgShop);

		ScaleToAction shopScaleAction1 = Actions.scaleTo(1.5f, 1.5f, 1.0f);
		ScaleToAction shopScaleAction2 = Actions.scaleTo(1.0f, 1.0f, 1.0f);
		SequenceAction shopSeqAction = Actions.sequence(shopScaleAction2,
				shopScaleAction1);
		RepeatAction shopRepAction = Actions.repeat(RepeatAction.FOREVER, shopSeqAction);
		imgShop.addAction(shopRepAction);

		imgShop.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.StartToShop();
			}

		});

		imgExit = new Image(atlasGui.findRegion("exit"));
		imgExit.setOrigin(vectorExit.width / 2, vectorExit.height / 2);
		imgExit.setScale(1.5f, 1.5f);
		
		vectorExit.set(imgExit);

		// Every actor gets new action objects, because an action is bound to one actor at a time
		// and cannot be shared.
		shopScaleAction1 = Actions.scaleTo(1.5f, 1.5f, 1.0f);
		shopScaleAction2 = Actions.scaleTo(1.0f, 1.0f, 1.0f);
		shopSeqAction = Actions.sequence(shopScaleAction2, shopScaleAction1);
		shopRepAction = Actions.repeat(RepeatAction.FOREVER, shopSeqAction);
		imgExit.addAction(shopRepAction);

		imgExit.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Same exit path as the Back key in render(), but without the isBackPressed latch.
				Gdx.input.setInputProcessor(null);
				game.sdk.exitGame(StartFrame.this);
			}
		});

		imgMore = new Image(atlasGui.findRegion("more"));
		imgMore.setOrigin(vectorMore.width / 2, vectorMore.height / 2);
		imgMore.setScale(1.5f, 1.5f);
		
		vectorMore.set(imgMore);

		shopScaleAction1 = Actions.scaleTo(1.5f, 1.5f, 1.0f);
		shopScaleAction2 = Actions.scaleTo(1.0f, 1.0f, 1.0f);
		shopSeqAction = Actions.sequence(shopScaleAction2, shopScaleAction1);
		shopRepAction = Actions.repeat(RepeatAction.FOREVER, shopSeqAction);
		imgMore.addAction(shopRepAction);

		imgMore.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.sdk.more();
			}
		});

		stage.addActor(imgShop);
		stage.addActor(imgExit);
		stage.addActor(imgMore);

		imgTitle = new Image(atlasGui.findRegion("title1"));
		vectorTitle.set(imgTitle);
		stage.addActor(imgTitle);

		// Later actors draw on top: the mask sits under the settings button and the three panel
		// icons.
		stage.addActor(imgMask);
		stage.addActor(imgSettings);
		stage.addActor(imgMusic);
		stage.addActor(imgSound);
		stage.addActor(imgHelp);
		Gdx.input.setInputProcessor(stage);
		// Catching Back keeps the system from handling it, so render() can poll the key itself.
		Gdx.input.setCatchBackKey(true);
	}

	private void calculateLocation() {
		vectorSettings = new ScreenSet.Obj();
		// Worked example for a 480-pixel-wide screen: settings is 60x60 at x=60, and its y is 6
		// pixels above the top of the first glass box.
		vectorSettings.width = ScreenSet.getScreenWidth() / 8;
		vectorSettings.height = vectorSettings.width;
		vectorSettings.x = vectorSettings.width * 1;
		vectorSettings.y = sence.vectorGlass[0].y + sence.vectorGlass[0].height
				+ vectorSettings.width / 10;

		vectorMask = new ScreenSet.Obj();
		// With that example the mask starts at x=90, the settings button's center, and is 60 high
		// and 360 wide; the two half-width terms cancel, leaving 6 settings widths.
		vectorMask.x = vectorSettings.x + vectorSettings.width / 2;
		vectorMask.y = vectorSettings.y;
		vectorMask.height = vectorSettings.height;
		vectorMask.width = vectorSettings.width * 6 - vectorSettings.width / 2
				+ vectorSettings.width / 2;

		vectorSound = new ScreenSet.Obj();
		// Icons are 80% of the mask height with a 10% margin below, so they are vertically
		// centered: 48 pixels wide, 6 above the mask's y.
		vectorSound.width = (int) (vectorMask.height * 0.8f);
		vectorSound.height = vectorSound.width;
		vectorSound.y = vectorMask.y + (int) (vectorMask.height * 0.1f);

		vectorMusic = new ScreenSet.Obj();
		vectorMusic.width = vectorSound.width;
		vectorMusic.height = vectorSound.height;
		vectorMusic.y = vectorSound.y;

		vectorHelp = new ScreenSet.Obj();
		vectorHelp.width = vectorMusic.width;
		vectorHelp.height = vectorMusic.height;
		vectorHelp.y = vectorMusic.y;

		// With the example, length=300, sound.x=90+30+50=170, music.x=90+30+150-24=246, and
		// help.x=246-170+246=322, so help mirrors sound around music.
		int length = vectorMask.width - vectorSettings.width;
		vectorSound.x = vectorMask.x + vectorSettings.width / 2 + length / 6;
		vectorMusic.x = vectorMask.x + vectorSettings.width / 2 + length / 2
				- vectorMusic.width / 2;
		vectorHelp.x = vectorMusic.x - vectorSound.x + vectorMusic.x;

		vectorStart = new ScreenSet.Obj();
		// Start is a quarter of the screen width (120 pixels), centered horizontally (x=180), with
		// one button height of gap above the settings row.
		vectorStart.width = ScreenSet.getScreenWidth() / 4;
		vectorStart.height = vectorStart.width;
		vectorStart.x = ScreenSet.getScreenWidth() / 2 - vectorStart.width / 2;
		vectorStart.y = vectorSettings.y + vectorSettings.height
				+ (int) (vectorStart.height * 1.0f);

		vectorFlash = new ScreenSet.Obj();
		// Flash is three times Start's size (360 pixels) and shifted back by half the difference
		// (x=60), so both share a center.
		vectorFlash.width = (int) (vectorStart.width * 3.0f);
		vectorFlash.height = vectorFlash.width;
		vectorFlash.x = vectorStart.x - (vectorFlash.width - vectorStart.width)
				/ 2;
		vectorFlash.y = vectorStart.y
				- (vectorFlash.height - vectorStart.height) / 2;

		vectorShop = new ScreenSet.Obj();
		vectorShop.width = vectorStart.width / 3;
		vectorShop.height = vectorShop.width;
		// Shop is a third of Start (40 pixels) and sits 1.5 Start widths right of Start's left
		// edge (x=360); Exit mirrors it on the left at x=180-60-40=80.
		vectorShop.x = vectorStart.x + (int) (vectorStart.width * 1.5f);
		vectorShop.y = vectorSettings.y + vectorSettings.height
				+ (int) (vectorShop.height * 0.7f);

		vectorExit = new ScreenSet.Obj();
		vectorExit.width = vectorShop.width;
		vectorExit.height = vectorShop.height;
		vectorExit.x = vectorStart.x - (int) (vectorStart.width * 0.5f)
				- vectorExit.width;
		vectorExit.y = vectorShop.y;

		vectorMore = new ScreenSet.Obj(vectorExit.width, vectorExit.height);
		vectorMore.y = vectorExit.y;
		ScreenSet.setCenterOfHorizonta(vectorMore);

		vectorTitle = new ScreenSet.Obj();
		// The title uses 60% of the free height above Start plus 1.5 Start heights, at a 3.4:1
		// aspect ratio. With a screen 800 high and Start at y=300, the free height is 320, giving
		// 192x652.
		vectorTitle.height = (int) ((ScreenSet.getScreenHeight()
				- vectorStart.y - (int) (vectorStart.height * 1.5f)) * 0.6f);
		vectorTitle.width = (int) (vectorTitle.height * 3.4f);
		// Too wide titles are reduced to 80% of the screen width with the ratio kept: 652>480
		// gives 384x112, because 384/3.4=112.9 is truncated.
		if (vectorTitle.width > ScreenSet.getScreenWidth()) {
			vectorTitle.width = (int) (ScreenSet.getScreenWidth() * 0.8f);
			vectorTitle.height = (int) (vectorTitle.width / 3.4f);
		}
		vectorTitle.x = (ScreenSet.getScreenWidth() - vectorTitle.width) / 2;
		// The title is placed so 20% of the free height stays above it: 800-(64+112)=624 in the
		// example.
		vectorTitle.y = ScreenSet.getScreenHeight()
				- (int) ((ScreenSet.getScreenHeight() - vectorStart.y - (int) (vectorStart.height * 1.5f))
						* 0.2f + vectorTitle.height);
	}

	private void settingActProcess() {
		// Disabling the button first prevents a second click from starting overlapping animations;
		// each path's last runnable enables it again.
		imgSettings.setTouchable(Touchable.disabled);

		if (!isSettingAct) {
			imgMask.setVisible(true);

			// The button spins four full turns while the mask opens. The close path rotates back
			// to 0, so the next opening spins four turns again.
			RotateToAction settingsAction = Actions.rotateTo(1440.0f, 0.6f);

			ScaleToAction maskScaleAction = Actions.scaleTo(1.0f, 1.0f, 0.6f);
			// The target equals vectorSettings.x, so the mask moves left by half a button while it
			// unrolls.
			MoveToAction maskMoveAction = Actions.moveTo(vectorMask.x
					- vectorSettings.width / 2, vectorSettings.y, 0.6f);
			ParallelAction maskParaAction = Actions.parallel(maskMoveAction,
					maskScaleAction);

			// Runs only after the mask's move and scale finish, so the icons appear on a fully
			// opened bar.
			RunnableAction maskRunAction = Actions.run(new Runnable() {
				@Override
				public void run() {
					imgSound.setVisible(true);
					imgMusic.setVisible(true);
					imgHelp.setVisible(true);

					AlphaAction soundAlpAction = Actions.alpha(1.0f, 0.6f);
					AlphaAction musicAlpAction = Actions.alpha(1.0f, 0.6f);
					AlphaAction helpAlpAction = Actions.alpha(1.0f, 0.6f);

					ScaleToAction soundScaleAction = Actions.scaleTo(1f, 1f,
							0.6f);
					ScaleToAction musicScaleAction = Actions.scaleTo(1f, 1f,
							0.6f);
					ScaleToAction helpScaleAction = Actions.scaleTo(1f, 1f, 0.6f);

					ParallelAction soundPallAction = Actions.parallel(
							soundAlpAction, soundScaleAction);
					ParallelAction musicPallAction = Actions.parallel(
							musicAlpAction, musicScaleAction);
					ParallelAction helpPallAction = Actions.parallel(
							helpAlpAction, helpScaleAction);

					// Only sound's sequence carries this runnable; music and help use the same 0.6
					// s length, so all three finish together before input is enabled.
					RunnableAction soundRunAction = Actions
							.run(new Runnable() {

								@Override
								public void run() {
									imgSound.setTouchable(Touchable.enabled);
									imgMusic.setTouchable(Touchable.enabled);
									imgHelp.setTouchable(Touchable.enabled);
									imgSettings.setTouchable(Touchable.enabled);
									isSettingAct = true;
								}
							});

					SequenceAction soundSeqAction = Actions.sequence(
							soundPallAction, soundRunAction);

					imgSound.addAction(soundSeqAction);
					imgMusic.addAction(musicPallAction);
					imgHelp.addAction(helpPallAction);

				}
			});

			SequenceAction maskSeqAction = Actions.sequence(maskParaAction,
					maskRunAction);

			imgSettings.addAction(settingsAction);
			imgMask.addAction(maskSeqAction);
		} else {
			// Closing runs in reverse: icons fade and shrink for 0.6 s, then the nested runnable
			// rolls the mask back, 1.2 s in total.
			AlphaAction soundAlpAction = Actions.alpha(0.0f, 0.6f);
			AlphaAction musicAlpAction = Actions.alpha(0.0f, 0.6f);
			AlphaAction helpAlpAction = Actions.alpha(0.0f, 0.6f);

			ScaleToAction soundScaleAction = Actions.scaleTo(0f, 0f, 0.6f);
			ScaleToAction musicScaleAction = Actions.scaleTo(0f, 0f, 0.6f);
			ScaleToAction helpScaleAction = Actions.scaleTo(0f, 0f, 0.6f);

			ParallelAction soundPallAction = Actions.parallel(soundAlpAction,
					soundScaleAction);
			ParallelAction musicPallAction = Actions.parallel(musicAlpAction,
					musicScaleAction);
			ParallelAction helpPallAction = Actions.parallel(helpAlpAction,
					helpScaleAction);

			RunnableAction soundRunAction = Actions.run(new Runnable() {
				@Override
				public void run() {
					// The settings button stays disabled here and is enabled only after the mask
					// has fully collapsed.
					imgSound.setTouchable(Touchable.disabled);
					imgMusic.setTouchable(Touchable.disabled);
					imgHelp.setTouchable(Touchable.disabled);
					imgSettings.setTouchable(Touchable.disabled);

					imgSound.setVisible(false);
					imgMusic.setVisible(false);
					imgHelp.setVisible(false);

					RotateToAction settingsAction = Actions.rotateTo(0f, 0.6f);
					ScaleToAction maskScaleAction = Actions.scaleTo(0.0f, 1.0f,
							0.6f);
					// Moves back to vectorMask.x while scaleX returns to 0, undoing the opening
					// move.
					MoveToAction maskMoveAction = Actions.moveTo(
							vectorMask.x, vectorSettings.y,
							0.6f);
					ParallelAction maskParaAction = Actions.parallel(
							maskMoveAction, maskScaleAction);

					RunnableAction maskRunAction = Actions
							.run(new Runnable() {

								@Override
								public void run() {
									// The mask is hidden only after it has collapsed, so it does
									// not vanish mid-animation.
									imgMask.setVisible(false);
									imgSettings.setTouchable(Touchable.enabled);
									isSettingAct = false;
								}
							});

					SequenceAction maskSeqAction = Actions
							.sequence(maskParaAction,
									maskRunAction);

					imgSettings.addAction(settingsAction);
					imgMask.addAction(maskSeqAction);
				}
			});

			SequenceAction soundSeqAction = Actions.sequence(soundPallAction,
					soundRunAction);

			imgSound.addAction(soundSeqAction);
			imgMusic.addAction(musicPallAction);
			imgHelp.addAction(helpPallAction);

		}
	}

	public void createDialog() {
		// A new dialog replaces any earlier reference each time this is called.
		dialog = new GameDialog(GameDialog.DialogType.exit);
		dialog.buttonNo.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// No releases the dialog, gives input back to the menu stage and clears the latch
				// so Back can request an exit again.
				dialog.dispose();
				Gdx.input.setInputProcessor(stage);
				dialog = null;
				isBackPressed = false;
			}
		});

		dialog.buttonOk.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// OK ends the whole application, not just this screen.
				Gdx.app.exit();
			}
		});
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		// Music is stopped and restarted only when enabled, so a muted setting is never overridden
		// on resume.
		if (game.isMusicOn())
			game.music.stop();
	}

	@Override
	public void resume() {
		if (game.isMusicOn())
			game.music.play();
	}

	@Override
	public void dispose() {
		sence.dispose();

		// Each clear() drops the actor's actions and listeners, ending the FOREVER loops and the
		// click handlers before the atlas textures are freed.
		imgSettings.clear();
		imgMask.clear();
		imgHelp.clear();

		imgSound.clear();
		imgMusic.clear();
		imgStart.clear();
		imgFlash.clear();
		imgShop.clear();
		imgExit.clear();
		imgMore.clear();
		atlasGui.dispose();
		// The dialog exists only between createDialog() and a No press, hence the null check.
		if (dialog != null) {
			dialog.dispose();
		}
		stage.dispose();
	}

	public void hasFocus() {
		// Resetting isStarted makes render() wait again for Back to be released, so a press
		// carried over from elsewhere is not taken as a new exit request.
		isBackPressed = false;
		isStarted = false;
		Gdx.input.setInputProcessor(stage);
	}
}
