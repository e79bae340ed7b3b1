/*
 * Runs one round of a tap game on a libGDX stage: a sprite slides left and right between two side
 * posts and reverses on every tap, while balls drop from seven spouts at the top. A ball that
 * sinks past a line near the bottom scores a point, and a ball or post touching the sprite ends
 * the round with a failure overlay. render drives the frame update through three shared flags
 * (isCollision, isStopped, isNotice) and draws the overlays (pause or failure Frame, shop
 * GameDialog) above the main stage, with input moving to whichever one is open. Two stored
 * consumables, bomb and alpha, clear all balls or give about ten seconds of immunity. show builds
 * everything in a fixed order, because later objects read rectangles and actors that earlier steps
 * create.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;

import game.rockyrat.android.GameDialog.DialogType;
import solomon.common.ScreenSet;

/**
 * The inner classes are non-static and read the screen's fields directly (atlasGui, stage,
 * vectorFires, score, rat, the buttons), so they can only be built after show has set the fields
 * they use.
 */
public class GameScreen implements  Screen{

	/**
	 * Supplies sounds, music and sound settings, screen switches, and the shopBack flag that show
	 * checks.
	 */
	private RockyRat game;
	
	

	/**
	 * Main stage for every gameplay actor. Frame builds its own stage, and Gdx input is switched
	 * between the two.
	 */
	private Stage stage;
	/**
	 * Its actors go onto stage first, and its vectorGlass[0] rectangle anchors the post, button
	 * and scoring-line positions.
	 */
	private GameSenceGenerator sence;
	
	/**
	 * Seven spouts, indexed the same as vectorFires. Balls.generator picks one index per ball.
	 */
	private Drop[] drops;
	private Rat rat;
	private Frame frame;
	private Notice notice;
	
	
	/**
	 * Invisible full-screen image that catches taps to reverse the rat. Notice turns its
	 * touchability off during the countdown.
	 */
	private Image touchFrame;
	private Balls balls;
	/**
	 * Set only by Balls.analyze on a hit. No code in this class sets it back to false, so after a
	 * crash the balls and the rat stay frozen.
	 */
	private boolean isCollision=false;
	/**
	 * Stops the held back key from opening a new pause frame on every frame. It is also set
	 * whenever the failure frame or the shop dialog is open, so the back key is ignored then.
	 */
	private boolean isBackPressed=false;
	/**
	 * True while a pause frame or the shop dialog is open. render then skips spawning, scoring and
	 * movement.
	 */
	private boolean isStopped=false;
	/**
	 * True while the start countdown runs. Once it turns false, render disposes the Notice.
	 */
	private boolean isNotice=false;
	

	/**
	 * One atlas shared by every inner class for its regions. It is disposed only in dispose.
	 */
	private TextureAtlas atlasGui;
	
	private Score score;
	
	private Light lightLeft;
	private Light lightRight;
	
	private Button buttonBomb;
	private Button buttonAlpha;
	private Label labBomb;
	private Label labAlpha;
	private BitmapFont alphaFont;
	private BitmapFont bombFont;
	private PropSave propSave;
	/**
	 * In-memory copies of the stored bomb and alpha counts. The button handlers decrement them and
	 * write them back through propSave.
	 */
	private int bombNums;
	private int alphaNums;
	private GameDialog dialog;

	//记录位置信息
	private ScreenSet.Obj[] vectorFires;
	/**
	 * These rectangles are filled by calculateLocation and must exist before the Drop, Light, Rat
	 * and button objects that read them are constructed.
	 */
	private ScreenSet.Obj vectorLightLeft;
	private ScreenSet.Obj vectorLightRight;
	private ScreenSet.Obj vectorRat;
	private ScreenSet.Obj vectorBomb;
	private ScreenSet.Obj vectorAlpha;
	private ScreenSet.Obj vectorLabBomb;
	private ScreenSet.Obj vectorLabAlpha;
	
	
	public GameScreen(RockyRat game) {
		this.game=game;	
	}
	@Override
	public void render(float delta) {
		// The four gated steps run in order: spawn, then score and test collisions, then move the
		// balls and the rat. analyze can set isCollision, so a crash skips the draw steps in the
		// same frame and the scene freezes at the moment of impact.
		if(!isCollision&&!isStopped&&!isNotice)
			balls.generator(delta);
		if(!isCollision&&!isStopped&&!isNotice)
			balls.analyze();
		if(!isCollision&&!isStopped&&!isNotice)
			balls.draw(delta);
		if(!isCollision&&!isStopped&&!isNotice)
			rat.draw(delta);
		
		// isKeyPressed stays true on every frame the key is held, so the isBackPressed guard makes
		// one press open one frame. Clearing isNotice here lets the next block remove a countdown
		// that is still running.
		if(!isBackPressed&&Gdx.input.isKeyPressed(Keys.BACK)){
			isBackPressed=true;
			isStopped=true;
			isNotice=false;
			createStopFrame();
		}
		// This covers both a countdown that ended (its last action clears isNotice) and one cut
		// short by a pause, so the notice images never outlive the flag.
		if(!isNotice&&notice!=null){
			notice.dispose();
			notice=null;
		}
		
		// The main stage is drawn first so the Frame and dialog drawn below it appear on top.
		stage.act();
		stage.draw();
		
		if(frame!=null)
			frame.draw();
		
		if(dialog!=null)
			dialog.draw();
	}
	
	@Override
	public void resize(int width, int height) {
	}
	
	/**
	 * The Frame constructor saves the score and takes over input, so calling this is enough to
	 * pause.
	 */
	public void createStopFrame(){
		frame=new Frame(StateType.stop);
	}

	
	@Override
	public void show() {
		//提供给商店用的
		if(!game.shopBack){
			// Order matters: the scene's actors go in first so they sit beneath everything else,
			// and calculateLocation runs only after sence exists because it reads
			// sence.vectorGlass.
			atlasGui=new TextureAtlas(Gdx.files.internal("atlas/gui.atlas"));
			stage=new Stage();
			sence=new GameSenceGenerator();
			sence.addActors(stage);
			calculateLocation();
			
			// Built after calculateLocation, since each Drop copies one vectorFires rectangle.
			drops=new Drop[7];
			for(int i=0;i<7;i++){
				drops[i]=new Drop(vectorFires[i].x,vectorFires[i].y,vectorFires[i].width,vectorFires[i].height);
			}
			balls=new Balls();
			
			lightLeft=new Light(vectorLightLeft.x,vectorLightLeft.y,vectorLightLeft.width,vectorLightLeft.height);
			lightRight=new Light(vectorLightRight.x,vectorLightRight.y,vectorLightRight.width,vectorLightRight.height);
			rat=new Rat(vectorRat.x,vectorRat.y,vectorRat.width,vectorRat.height);
			// Needs vectorBomb, vectorAlpha and their label rectangles from calculateLocation. The
			// four actors are then added to the stage.
			createProps();
			stage.addActor(buttonBomb);
			stage.addActor(buttonAlpha);
			stage.addActor(labBomb);
			stage.addActor(labAlpha);
			
			// Score places its labels from vectorFires[0], so it must follow calculateLocation.
			score=new Score();
			
			// Added after most actors so it lies above them and receives taps anywhere. The two
			// buttons are then raised above it.
			touchFrame=new Image();
			touchFrame.setSize(ScreenSet.getScreenWidth(),ScreenSet.getScreenHeight());
			touchFrame.setPosition(0, 0);
			stage.addActor(touchFrame);
			touchFrame.addListener(new ClickListener(){
				// A tap plays a sound and flips the rat's horizontal speed and tilt direction.
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					game.playFly();
					rat.change();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			//让按钮置顶，有效解决按键失效的问题
			buttonAlpha.toFront();
			buttonBomb.toFront();
			
			// Every round starts with the countdown, which keeps taps and buttons disabled until
			// it ends.
			isNotice=true;
			notice=new Notice();
			
			Gdx.input.setInputProcessor(stage);
		}else{
			// Returning from the shop skips the rebuild and keeps the existing round. The flag is
			// cleared so only this one return takes the short path.
			game.shopBack=false;
			// The shop may have changed the stored counts, so they are read back and the labels
			// refreshed.
			updateProps();
			// The dialog's OK path opens a stop frame before going to the shop, so on return the
			// frame gets input back and the game stays paused.
			if(frame!=null)
				frame.hasFocus();
		}
	}
	
	/*
	 * 计算各个数据位置
	 */
	public void calculateLocation(){
		//1，drop的位置
		vectorFires=new ScreenSet.Obj[7];
		// Worked example for a 720x1280 screen: startDistance is 36, the slot pitch is (720-72)/7
		// = 92.57, and each spout is (int)64.8 = 64 wide. Centering inside its slot gives
		// startDistance (int)(36+14.29) = 50. The x values run from 50 to (int)(50+6*92.57) = 605,
		// leaving about 51 px at both edges. Height is 128 and y is 1280-128-128 = 1024.
		int startDistance=ScreenSet.getScreenWidth()/20;
		float distance=(ScreenSet.getScreenWidth()-ScreenSet.getScreenWidth()/10.0f)/7.0f;
		int width=(int)(0.7f*distance);
		startDistance=(int) (startDistance+(distance-width)/2.0f);
		for(int i=0;i<7;i++){
			vectorFires[i]=new ScreenSet.Obj();
			vectorFires[i].width=width;
			vectorFires[i].height=width*2;
			vectorFires[i].x=(int)(startDistance+i*distance);
			vectorFires[i].y=ScreenSet.getScreenHeight()-ScreenSet.getScreenHeight()/10-vectorFires[i].height;
		}
		
		//2,碰撞的灯的位置
		vectorLightLeft=new ScreenSet.Obj();
		// Uses the adjusted startDistance (50 in the example), so each post is 30 wide at x 5 and
		// H/3 = 426 tall.
		vectorLightLeft.width=(int)(startDistance*0.6f);
		vectorLightLeft.height=ScreenSet.getScreenHeight()/3;
		vectorLightLeft.x=(int)(startDistance*0.1f);
		vectorLightLeft.y=sence.vectorGlass[0].y+ScreenSet.getScreenWidth()/6;
		vectorLightRight=new ScreenSet.Obj();
		vectorLightRight.width=vectorLightLeft.width;
		vectorLightRight.height=vectorLightLeft.height;
		// Mirrors the left post about the screen center: 720-30-5 = 685.
		vectorLightRight.x=ScreenSet.getScreenWidth()-vectorLightRight.width-vectorLightLeft.x;
		vectorLightRight.y=vectorLightLeft.y;
		
		//3,老鼠的位置
		vectorRat=new ScreenSet.Obj();
		// The rat matches a spout's width (64) with height (int)(64*1.264) = 80. It is centered
		// horizontally at x 328 and vertically against the posts.
		vectorRat.width=vectorFires[0].width;
		vectorRat.height=(int)(vectorRat.width*1.264f);
		vectorRat.x=(ScreenSet.getScreenWidth()-vectorRat.width)/2;
		vectorRat.y=(vectorLightRight.height-vectorRat.height)/2+vectorLightRight.y;
		
		//4，Button的坐标
		vectorBomb=new ScreenSet.Obj();
		// Buttons are W/8 square (90), and each count label is W/6 (120) wide, placed right of its
		// button. Bomb sits at x 72 with its label at 162; alpha sits at 360+72 = 432 with its
		// label at 522.
		vectorBomb.width=ScreenSet.getScreenWidth()/8;
		vectorBomb.height=vectorBomb.width;
		vectorBomb.x=ScreenSet.getScreenWidth()/10;
		vectorBomb.y=(sence.vectorGlass[0].y+sence.vectorGlass[0].width/2-vectorBomb.height)/2;
		vectorLabBomb=new ScreenSet.Obj();
		vectorLabBomb.height=vectorBomb.height;
		vectorLabBomb.width=ScreenSet.getScreenWidth()/6;
		vectorLabBomb.x=vectorBomb.x+vectorBomb.width;
		vectorLabBomb.y=vectorBomb.y;
		vectorAlpha=new ScreenSet.Obj();
		vectorAlpha.width=vectorBomb.width;
		vectorAlpha.height=vectorBomb.height;
		vectorAlpha.x=ScreenSet.getScreenWidth()/2+ScreenSet.getScreenWidth()/10;
		vectorAlpha.y=vectorBomb.y;
		vectorLabAlpha=new ScreenSet.Obj();
		vectorLabAlpha.width=vectorLabBomb.width;
		vectorLabAlpha.height=vectorLabBomb.height;
		vectorLabAlpha.x=vectorAlpha.x+vectorAlpha.width;
		vectorLabAlpha.y=vectorLabBomb.y;		
	}
	
	private void createProps(){
		propSave=new PropSave();
		bombNums=propSave.getBombNums();
		alphaNums=propSave.getAlphaNums();
		
		// The second drawable is the button's pressed image.
		buttonBomb=new Button(new TextureRegionDrawable(atlasGui.findRegion("bomb")),new TextureRegionDrawable(atlasGui.findRegion("bomb_clicked")));
		vectorBomb.set(buttonBomb);
		buttonAlpha=new Button(new TextureRegionDrawable(atlasGui.findRegion("alpha")),new TextureRegionDrawable(atlasGui.findRegion("alpha_clicked")));
		vectorAlpha.set(buttonAlpha);
		
		// Glyphs are limited to the digits and 'x', which is everything the labels print ("x" plus
		// a count). The size is half the label height (45 in the example).
		FreeTypeFontGenerator freeType=new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
		FreeTypeFontParameter parm=new FreeTypeFontParameter();
		parm.characters="0123456789x";
		parm.flip=false;
		parm.size=vectorLabBomb.height/2;
		FreeTypeBitmapFontData font=freeType.generateData(parm);
		// Both fonts share the same glyph data and regions. alphaFont does not own the textures,
		// so its dispose leaves them alone, and the two fonts are disposed together in dispose.
		bombFont=new BitmapFont(font,font.getTextureRegions(),false);
		alphaFont=new BitmapFont(font,font.getTextureRegions(),false);
		// bombFont frees the shared glyph textures when disposed.
		bombFont.setOwnsTexture(true);
		// The generator can be released once generateData has produced the glyph data.
		freeType.dispose();
		
		
		labBomb=new Label("",new LabelStyle(bombFont,Color.WHITE));
		vectorLabBomb.set(labBomb);
		labAlpha=new Label("",new LabelStyle(alphaFont,Color.WHITE));
		vectorLabAlpha.set(labAlpha);
		labBomb.setAlignment(Align.center);
		labAlpha.setAlignment(Align.center);
		// Only formats the counts just loaded. It does not reread them.
		updateProp();
		
		buttonBomb.addListener(new ClickListener(){
			// Handlers run on touchDown, not on release. A bomb with a positive count plays its
			// sound every time, but is spent only when at least one ball is falling. A count of
			// zero opens the shop dialog instead.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {			
				if(bombNums>0){
					game.playBomb();
					if(balls.balls.size>0){
						// The count is decremented before saving. updateProps then rereads both
						// counts so the fields and labels match the stored values.
						propSave.saveBombNums(--bombNums);
						balls.useBombs();
						updateProps();
					}
				}else{
					createDialog();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		buttonAlpha.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// No ball check here. useAlpha disables this button until the effect ends, so
				// effects cannot stack.
				if(alphaNums>0){
					game.playAlpha();
					propSave.saveAlphaNums(--alphaNums);
					balls.useAlpha();
					updateProps();
				}else{
					createDialog();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
	}
	
	private void updateProps(){
		// Unlike updateProp, this builds a new PropSave and takes the counts from it before
		// formatting the labels.
		propSave=new PropSave();
		bombNums=propSave.getBombNums();
		alphaNums=propSave.getAlphaNums();
		labBomb.setText("x"+String.valueOf(bombNums));
		labAlpha.setText("x"+String.valueOf(alphaNums));
	}
	
	private void createDialog(){
		// Freezes play and blocks the back key while the dialog is shown. render draws the dialog
		// after everything else.
		isStopped=true;
		isBackPressed=true;
		dialog=new GameDialog(DialogType.shop);
		dialog.buttonNo.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Declining closes the dialog, gives input back to the main stage, resumes play
				// and restarts the countdown.
				dialog.dispose();
				Gdx.input.setInputProcessor(stage);
				dialog=null;
				isStopped=false;
				isBackPressed=false;
				isNotice=true;
				notice=new Notice();
			}
		});
		dialog.buttonOk.addListener(new ClickListener(){
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Accepting opens a stop frame before switching to the shop, so show finds a
				// paused round with a frame to refocus on return.
				dialog.dispose();
				dialog=null;
				createStopFrame();
				game.gameToShop();
			}
		});
	}
	


	private void updateProp(){
		labBomb.setText("x"+String.valueOf(bombNums));
		labAlpha.setText("x"+String.valueOf(alphaNums));
	}
	
	@Override
	public void hide() {
	}
	@Override
	public void pause() {
		// Only the music is stopped. The game flags are left to resume.
		if(game.isMusicOn())
			game.music.stop();
	}
	@Override
	public void resume() {
		if(game.isMusicOn())
			game.music.play();
		// After the app comes back from the background, play is forced into pause unless an
		// overlay is already open. isNotice is cleared so a running countdown is removed by
		// render, and isBackPressed is set as the back key sets it.
		if(frame==null&&dialog==null){
			isBackPressed=true;
			isStopped=true;
			isNotice=false;
			createStopFrame();
		}
	}
	@Override
	public void dispose() {
		// Each owner clears its actors' actions and listeners, and the stage itself is disposed
		// last.
		atlasGui.dispose();
		sence.dispose();
		for(int i=0;i<7;i++){
			drops[i].dispose();
		}
		rat.dispose();
		balls.dispose();
		lightLeft.dispose();
		lightRight.dispose();
		buttonBomb.clear();
		buttonAlpha.clear();
		labBomb.clear();
		labAlpha.clear();
		alphaFont.dispose();
		bombFont.dispose();
		score.dispose();
		stage.dispose();
	}

	//游戏暂停或者游戏结束界面类
	private class Frame{
		/**
		 * Pause or failure overlay drawn over the game with its own stage. Its rectangles come
		 * from calculateLocation, and the stop state adds a back button that the failure state
		 * lacks.
		 */
		private ScreenSet.Obj vectorBack;
		private ScreenSet.Obj vectorRestart;
		private ScreenSet.Obj vectorHome;
		private ScreenSet.Obj vectorMusic;
		private ScreenSet.Obj vectorSound;
		private ScreenSet.Obj vectorShop;
		private ScreenSet.Obj vectorLabel;
		
		private BitmapFont labFont;
		private Label label;
		
		
		private StateType stateType;
		private Image imgBackground;
		private Stage stage;
		private Button buttonBack;
		private Button buttonRestart;
		private Button buttonHome;
		private Button buttonShop;
		private Image imgMusic;
		private Image imgSound;
		
		/**
		 * calculateLocation must run before setFont, because setFont sizes the font from
		 * vectorLabel. The background goes in first so the buttons and label are drawn over it.
		 */
		private Frame(StateType stateType){
			this.stateType=stateType;
			imgBackground=new Image(atlasGui.findRegion("state"));
			imgBackground.setPosition(0, 0);
			imgBackground.setSize(ScreenSet.getScreenWidth(), ScreenSet.getScreenHeight());
			stage=new Stage();
			calculateLocation();
			setFont();
			
			stage.addActor(imgBackground);
			buttonRestart=new Button
					(new TextureRegionDrawable(atlasGui.findRegion("restart")),new TextureRegionDrawable(atlasGui.findRegion("restart_clicked")));
			buttonHome=new Button(new TextureRegionDrawable(atlasGui.findRegion("home")),new TextureRegionDrawable(atlasGui.findRegion("home_clicked")));
			buttonShop=new Button(new TextureRegionDrawable(atlasGui.findRegion("shop")),new TextureRegionDrawable(atlasGui.findRegion("shop_clicked")));
			
			// The icons show the current music and sound settings when the frame opens.
			if(game.isMusicOn())
				imgMusic=new Image(atlasGui.findRegion("music"));
			else 
				imgMusic=new Image(atlasGui.findRegion("music_close"));
			
			if(game.isSoundOn())
				imgSound=new Image(atlasGui.findRegion("sound"));
			else
				imgSound=new Image(atlasGui.findRegion("sound_close"));
			
			// vectorBack exists only when calculateLocation took the stop branch, so both checks
			// must stay keyed to the same state.
			if(stateType==StateType.stop){
				buttonBack=new Button(new TextureRegionDrawable(atlasGui.findRegion("back")),new TextureRegionDrawable(atlasGui.findRegion("back_clicked")));
				vectorBack.set(buttonBack);
				stage.addActor(buttonBack);
			}
			
			vectorRestart.set(buttonRestart);
			stage.addActor(buttonRestart);
			vectorHome.set(buttonHome);
			stage.addActor(buttonHome);
			vectorShop.set(buttonShop);
			stage.addActor(buttonShop);
			vectorMusic.set(imgMusic);
			stage.addActor(imgMusic);
			vectorSound.set(imgSound);
			stage.addActor(imgSound);
			stage.addActor(label);
			addClickEvent();
			
			//保存分数
			score.save();
			
			// The main stage gets no input from here on, until the back button or hasFocus hands
			// it over again.
			Gdx.input.setInputProcessor(stage);
		}

		
		//设置位置信息
		private void calculateLocation(){
			vectorRestart=new ScreenSet.Obj();
			vectorRestart.width=ScreenSet.getScreenWidth()/6;
			vectorRestart.height=vectorRestart.width;
			// Example for 720x1280: buttons are 120 square at y (1280-120)/2 = 580. In the failure
			// state the gap is 240, restart x (720-240)/2-120 = 120 and home x 480. In the stop
			// state the gap is 72, restart is centered at 300, back at 300-72-120 = 108 and home
			// at 492.
			vectorRestart.y=(ScreenSet.getScreenHeight()-vectorRestart.height)/2;
		
			vectorHome=new ScreenSet.Obj();
			vectorHome.width=vectorRestart.width;
			vectorHome.height=vectorRestart.height;
			vectorHome.y=vectorRestart.y;
			
			if(stateType==StateType.failue){
				int distance=ScreenSet.getScreenWidth()/3;
				
				vectorRestart.x=(ScreenSet.getScreenWidth()-distance)/2-vectorRestart.width;					
				vectorHome.x=vectorRestart.x+vectorRestart.width+distance;
			
			}else{
				vectorBack=new ScreenSet.Obj();
				vectorBack.width=vectorHome.width;
				vectorBack.height=vectorHome.height;
				vectorBack.y=vectorHome.y;
				
				int distance=ScreenSet.getScreenWidth()/10;			
				vectorRestart.x=(ScreenSet.getScreenWidth()-vectorRestart.width)/2;
				vectorBack.x=vectorRestart.x-distance-vectorBack.width;
				vectorHome.x=vectorRestart.x+vectorRestart.width+distance;
			}
			
			vectorSound=new ScreenSet.Obj();
			vectorSound.width=vectorRestart.width;
			vectorSound.height=vectorRestart.height;
			vectorSound.y=ScreenSet.getScreenHeight()/20;
			// Sound and music sit on a row at H/20 = 64, at x 120 and 120+120+240 = 480, matching
			// the failure-state column spacing.
			vectorSound.x=(ScreenSet.getScreenWidth()-ScreenSet.getScreenWidth()/3)/2-vectorSound.width;
			
			
			vectorMusic=new ScreenSet.Obj();
			vectorMusic.width=vectorRestart.width;
			vectorMusic.height=vectorRestart.height;
			vectorMusic.y=ScreenSet.getScreenHeight()/20;
			vectorMusic.x=vectorSound.x+vectorSound.width+ScreenSet.getScreenWidth()/3;
			
			vectorShop=new ScreenSet.Obj();
			vectorShop.height=vectorRestart.height;
			vectorShop.width=vectorRestart.width;
			vectorShop.x=(ScreenSet.getScreenWidth()-vectorShop.width)/2;
			// Centers the shop button in the gap between the top of the bottom row (184) and the
			// bottom of the middle row (580). The result is (580-64-120)/2-60+184 = 322, giving a
			// center of 382.
			vectorShop.y=(vectorRestart.y-vectorMusic.y-vectorMusic.height)/2-vectorRestart.height/2+vectorMusic.y+vectorMusic.height;
			
			vectorLabel=new ScreenSet.Obj();
			vectorLabel.width=ScreenSet.getScreenWidth()/4;
			vectorLabel.height=ScreenSet.getScreenHeight()/5;
			vectorLabel.x=(ScreenSet.getScreenWidth()-vectorLabel.width)/2;
			// Centers the label between the top of the middle row (700) and the top of the screen.
			// With a 256-tall label, y = (1280-580-120-256)/2+700 = 862.
			vectorLabel.y=(ScreenSet.getScreenHeight()-vectorRestart.y-vectorRestart.height-vectorLabel.height)/2+vectorRestart.height+vectorRestart.y;      
		}
		
		//给按钮添加点击事件
		private void addClickEvent(){
			// Each listener plays the click sound on touchDown and acts in clicked. ClickListener
			// calls clicked only when the touch is released over the actor.
			imgMusic.addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
					game.playClick();
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Toggles first, then picks the icon from the new state.
					game.musicChange();
					if(game.isMusicOn())
						imgMusic.setDrawable(new TextureRegionDrawable(atlasGui.findRegion("music")));			
					else
						imgMusic.setDrawable(new TextureRegionDrawable(atlasGui.findRegion("music_close")));
				}
			});
			
			imgSound.addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
					game.playClick();
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.soundChange();
					if(game.isSoundOn())
						imgSound.setDrawable(new TextureRegionDrawable(atlasGui.findRegion("sound")));			
					else
						imgSound.setDrawable(new TextureRegionDrawable(atlasGui.findRegion("sound_close")));
				}
			});
			
			
			
			buttonRestart.addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
					game.playClick();
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					game.gameRestart();
				}
			});
			
			buttonHome.addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
					game.playClick();
					return super.touchDown(event, x, y, pointer, button);
				}
				public void clicked(InputEvent event, float x, float y) {
					game.gameToStart();
				}
			});
			
			buttonShop.addListener(new ClickListener(){
				public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
					game.playClick();
					return super.touchDown(event, x, y, pointer, button);
				}
				public void clicked(InputEvent event, float x, float y) {
					// The frame stays open. When the shop returns, show gives it input again.
					game.gameToShop();
				}
			});
			
			if(stateType==StateType.stop){
				buttonBack.addListener(new ClickListener(){	
					public boolean touchDown(InputEvent event, float x,float y, int pointer, int button) {
						game.playClick();
						return super.touchDown(event, x, y, pointer, button);
					}
					public void clicked(InputEvent event, float x, float y) {
						// Frame declares its own stage field, so GameScreen.this.stage is needed
						// to give input back to the main stage. Play resumes only after a new
						// countdown.
						frame.dispose();
						frame=null;
						isStopped=false;
						isBackPressed=false;
						Gdx.input.setInputProcessor(GameScreen.this.stage);
						isNotice=true;
						notice=new Notice();
					}
				});
			}
			

		}
		
		//设置字体
		private void setFont(){			
			// The font holds only the glyphs of the one label string, at half the label height
			// (128 in the example). It owns its texture, so disposing labFont frees it.
			FreeTypeFontGenerator freeType=new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
			FreeTypeFontParameter parm=new FreeTypeFontParameter();
			parm.flip=false;
			Color color;
			String str;
			if(stateType==StateType.failue){
				color=Color.RED;
			    str="失败";
			}
			else{
				color=Color.GREEN;
				str="暂停";
			}
			parm.characters=str;
			parm.size=vectorLabel.height/2;
			FreeTypeBitmapFontData font=freeType.generateData(parm);
			freeType.dispose();		
			labFont=new BitmapFont(font,font.getTextureRegions(),false);
			labFont.setOwnsTexture(true);
			label=new Label(str,new LabelStyle(labFont,color));
			label.setAlignment(Align.center);
			vectorLabel.set(label);
			
		}
		
		private void draw(){
			stage.act();
			stage.draw();
		}
		
		/**
		 * Clears the buttons' listeners and actions, then disposes the frame's own stage.
		 */
		private void dispose(){
			labFont.dispose();
			buttonHome.clear();
			imgMusic.clear();
			buttonRestart.clear();
			buttonShop.clear();
			imgSound.clear();
			if(stateType==StateType.stop){
				buttonBack.clear();
			}
			stage.dispose();
		}
		
		private void hasFocus(){
			Gdx.input.setInputProcessor(stage);
		}
	}

	
	//小球掉落类
	private class BallGenerator{
		/**
		 * Starting square: the chosen spout's x and y, with the spout's width as both sides.
		 */
		private ScreenSet.Obj vector;
		private Image imgBall;
		/**
		 * Falling speed in pixels per second, H/6 (about 213 on a 1280-tall screen).
		 */
		private int speed;
		private int rota;
		private int seq;
		private float nowRota=0;
		private float nowDistance=0;
		
		private BallGenerator(int seq){
			this.seq=seq;
			imgBall=new Image(atlasGui.findRegion("ball"));
			vector=new ScreenSet.Obj();
			vector.x=vectorFires[seq].x;
			vector.y=vectorFires[seq].y;
			vector.height=vectorFires[seq].width;
			vector.width=vectorFires[seq].width;
			vector.set(imgBall);
			// A centered origin makes the ball spin about its middle.
			imgBall.setOrigin(vector.width/2,vector.height/2);
			stage.addActor(imgBall);
			
			//速度
			speed=ScreenSet.getScreenHeight()/6;
			//旋转
			rota=(int) (Math.random()*720+1);
			// rota is the spin rate in degrees per second, between 1 and 720.
			rota=(rota<=720)?rota:720; 
			game.playDrop();
		}
		
		/**
		 * The total fall and spin are accumulated and applied from the starting y, so the
		 * on-screen position depends only on elapsed frame time. x never changes.
		 */
		private void draw(float delta){
			nowDistance+=speed*delta;
			nowRota+=rota*delta;
			imgBall.setY(vector.y-nowDistance);
			imgBall.setRotation(nowRota);
		}
		
		private void dispose(){
			// Drops the actions and takes the image off the stage.
			imgBall.clear();
			imgBall.remove();
		}
	}
	
	//控制所有的球
	private class Balls{
		/**
		 * Two-phase timer: a call with isGenerating false advances targetTime by timeDistance, and
		 * later calls spawn once time reaches it. For example, time 0.02 gives target 1; the first
		 * call at time >= 1 spawns a ball, the next sets the target to 2. time only advances while
		 * render calls this, so pauses do not bunch up spawns.
		 */
		private double targetTime=0;
		private boolean isGenerating=false;
		private boolean isBombAct=false;
		private boolean isAlphaAct=false;
		private double timeDistance=1;
		private Array<BallGenerator> balls;
		private double time;
		private Balls(){
			balls=new Array<BallGenerator>();
		}
		
		private void dispose(){
			for(int i=0;i<balls.size;i++){
				balls.get(i).dispose();
			}
		}
		
		/**
		 * Every falling ball is removed without scoring.
		 */
		private void useBombs(){
			for(int i=0;i<balls.size;i++){
				balls.get(i).dispose();
			}
			balls.clear();
		}
		
		/**
		 * Starts the rat's blink immunity and locks the button. analyze unlocks it once the rat
		 * reports the effect over.
		 */
		private void useAlpha(){
			isAlphaAct=true;
			rat.useAlpha();
			buttonAlpha.setTouchable(Touchable.disabled);
		}
		
		private void generator(float delta){
			time+=delta;
			if(!isGenerating){
				targetTime+=timeDistance;
				isGenerating=true;
			}else{
				if(time>=targetTime){
					isGenerating=false;
					// Math.random() is below 1, so seq is 0 to 6.
					int seq=(int) (Math.random()*7);
					BallGenerator ball=new BallGenerator(seq);
					balls.add(ball);
					// The fog starts after the ball's image was added, so the fog's toFront puts
					// the puff over the new ball.
					drops[seq].addFogAction();
				}
			}
		}
		
		private void analyze(){
			// A ball whose current y reaches 60% up the glass rectangle scores and is removed. The
			// loop breaks after the first one, so at most one ball scores per frame and any others
			// wait for later frames.
			for(int i=0;i<balls.size;i++){
				BallGenerator ball=balls.get(i);
				int y=(int)(ball.vector.y-ball.nowDistance);
				if(y<=sence.vectorGlass[0].y+(int)(sence.vectorGlass[0].height*0.6f)){
					score.updateScore(balls.get(i).seq);
					balls.removeIndex(i);
					ball.dispose();
					break;
				}
			}
			
			// During alpha there are no ball collisions, and touching a post reverses the rat
			// instead of ending the round. The left threshold is post x + 2*width (5+60 = 65), the
			// right is post x - width (685-30 = 655), each within half the rat width (32).
			if(isAlphaAct){
				if(!rat.isAlphaAct){
					isAlphaAct=false;
					buttonAlpha.setTouchable(Touchable.enabled);
				}else{
					float ratMidX=rat.rat.getX()+rat.rat.getWidth()/2;
					float ratMidY=rat.rat.getY()+rat.rat.getHeight()/2;
					
					if(Math.abs(ratMidX-(lightLeft.vector.width*2+lightLeft.vector.x))<rat.vector.width/2){
						rat.change();
					}
					
					if(Math.abs(ratMidX-(lightRight.vector.x-lightRight.vector.width))<rat.vector.width/2){
						rat.change();
					}
				}			
				return;
			}else{
				// Both objects are treated as circles. The ball radius is half a spout width (32),
				// the rat's is 90% of its half width (28.8), so centers within 60.8 px collide.
				float ballLength=vectorFires[0].width/2;
				float ratLength=(rat.vector.width*0.5f)*0.9f;
				// The rat's origin is at its bottom middle. Its center is half its height along
				// the tilted axis: x shifts by -h/2*sin(rotation) and y by +h/2*cos(rotation). At
				// rotation 0 this is the plain center.
				float ratMidX=rat.rat.getX()+rat.rat.getWidth()/2-(float)(rat.rat.getHeight()/2.0f*Math.sin(Math.toRadians(rat.rat.getRotation())));
				float ratMidY=rat.rat.getY()+(float)(rat.rat.getHeight()/2.0f*Math.cos(Math.toRadians(rat.rat.getRotation())));
				
				for(int i=0;i<balls.size;i++){
					BallGenerator ball=balls.get(i);
					float ballMidX=ball.imgBall.getX()+ball.imgBall.getWidth()/2;
					float ballMidY=ball.imgBall.getY()+ball.imgBall.getHeight()/2;
					double distance=Math.pow(Math.pow(Math.abs(ballMidX-ratMidX),2)+Math.pow(Math.abs(ballMidY-ratMidY),2),0.5);
					if(distance<=ballLength+ratLength){
						isCollision=true;
						game.playCrash();
						break;
					}
				}
				
				// The post test uses the rat's untilted center x and the same thresholds as the
				// alpha branch, but here a touch ends the round.
				float lightMidX=rat.rat.getX()+rat.rat.getWidth()/2;
				if(Math.abs(lightMidX-(lightLeft.vector.width*2+lightLeft.vector.x))<rat.vector.width/2){
					isCollision=true;
					game.playCrash();
				}
				
				if(Math.abs(lightMidX-(lightRight.vector.x-lightRight.vector.width))<rat.vector.width/2){
					isCollision=true;
					game.playCrash();
				}
				
				if(isCollision){
					// Setting isBackPressed keeps the back key from opening a pause frame over the
					// failure frame.
					isBackPressed=true;
					frame=new Frame(StateType.failue);
				}
			}

		}
		
		private void draw(float delta){
			for(int i=0;i<balls.size;i++){
				balls.get(i).draw(delta);
			}
		}
	}
	
	//存放fire和fog
	private class Drop  {
		/**
		 * Spout rectangle. calculateLocation splits it into a fire image on the upper half and a
		 * half-height fog image centered vertically. For 64x128 the fire sits at y+64 and the fog
		 * at y+32, both 64 tall.
		 */
		private ScreenSet.Obj vector;
		private ScreenSet.Obj vectorFire;
		private ScreenSet.Obj vectorFog;
		private Image imgFire;
		private Image imgFog;
		private TextureRegionDrawable drawFire_1;
		private TextureRegionDrawable drawFire_2;
		private TextureRegionDrawable drawFire_3;
		private TextureRegionDrawable drawFog_1;
		private TextureRegionDrawable drawFog_2;
		private TextureRegionDrawable drawFog_3;
		private TextureRegionDrawable drawFog_4;
		private TextureRegionDrawable drawFog_5;
		private TextureRegionDrawable drawFog_6;
		
		private Drop (int x,int y,int width ,int height){
			vector=new ScreenSet.Obj(x,y,width,height);
			calculateLocation();
			
			imgFire=new Image();
			imgFog=new Image();
			vectorFire.set(imgFire);
			vectorFog.set(imgFog);
			
			imgFog.setVisible(false);
			
			drawFire_1=new TextureRegionDrawable(atlasGui.findRegion("fire1"));
			drawFire_2=new TextureRegionDrawable(atlasGui.findRegion("fire2"));
			drawFire_3=new TextureRegionDrawable(atlasGui.findRegion("fire3"));
			drawFog_1=new TextureRegionDrawable(atlasGui.findRegion("fog1"));
			drawFog_2=new TextureRegionDrawable(atlasGui.findRegion("fog2"));
			drawFog_3=new TextureRegionDrawable(atlasGui.findRegion("fog3"));
			drawFog_4=new TextureRegionDrawable(atlasGui.findRegion("fog4"));
			drawFog_5=new TextureRegionDrawable(atlasGui.findRegion("fog5"));
			drawFog_6=new TextureRegionDrawable(atlasGui.findRegion("fog6"));
			
			imgFire.setDrawable(drawFire_1);
			imgFog.setDrawable(drawFog_1);

			addFireActions();
			stage.addActor(imgFire);
			stage.addActor(imgFog);
		}
	
		/**
		 * Three fire frames of 0.05 s each, looped forever: a 0.15 s cycle.
		 */
		private void addFireActions(){
			//火焰动画
			DelayAction delay_1=Actions.delay(0.05f);
			RunnableAction run_1=Actions.run(new Runnable(){
				@Override
				public void run() {
					imgFire.setDrawable(drawFire_2);					
				}
			});
			
			DelayAction delay_2=Actions.delay(0.05f);
			RunnableAction run_2=Actions.run(new Runnable(){
				@Override
				public void run() {
					imgFire.setDrawable(drawFire_3);
					
				}
			});
			
			DelayAction delay_3=Actions.delay(0.05f);
			RunnableAction run_3=Actions.run(new Runnable(){
				@Override
				public void run() {
					
					imgFire.setDrawable(drawFire_1);
					
				}
			});
			
			SequenceAction seq=Actions.sequence(delay_1,run_1,delay_2,run_2,delay_3,run_3);
			RepeatAction rep=Actions.repeat(RepeatAction.FOREVER, seq);
			imgFire.addAction(rep);
		}
		
		public void addFogAction(){
			// Raising both images puts them above balls added to the stage later than they were.
			imgFire.toFront();
			imgFog.toFront();
			// Resets the first frame, then steps through six 0.05 s stages and hides the fog after
			// 0.3 s.
			imgFog.setDrawable(drawFog_1);
			imgFog.setVisible(true);
			DelayAction delay_1=Actions.delay(0.05f);
			RunnableAction run_1=Actions.run(new Runnable(){

				@Override
				public void run() {
					imgFog.setDrawable(drawFog_2);
				}
				
			});
			
			DelayAction delay_2=Actions.delay(0.05f);
			RunnableAction run_2=Actions.run(new Runnable(){

				@Override
				public void run() {
					imgFog.setDrawable(drawFog_3);
				}
				
			});
			
			DelayAction delay_3=Actions.delay(0.05f);
			RunnableAction run_3=Actions.run(new Runnable(){

				@Override
				public void run() {
					imgFog.setDrawable(drawFog_4);
				}
				
			});
			
			DelayAction delay_4=Actions.delay(0.05f);
			RunnableAction run_4=Actions.run(new Runnable(){

				@Override
				public void run() {
					imgFog.setDrawable(drawFog_5);
				}
				
			});
			
			DelayAction delay_5=Actions.delay(0.05f);
			RunnableAction run_5=Actions.run(new Runnable(){

				@Override
				public void run() {
					imgFog.setDrawable(drawFog_6);
				}
				
			});
			
			DelayAction delay_6=Actions.delay(0.05f);
			RunnableAction run_6=Actions.run(new Runnable(){

				@Override
				public void run() {
					imgFog.setVisible(false);
				}
				
			});
			
			SequenceAction seq=Actions.sequence(delay_1,run_1,delay_2,run_2,delay_3,run_3,delay_4,run_4,delay_5,run_5,delay_6,run_6);
			imgFog.addAction(seq);
		}
		private void calculateLocation(){
			vectorFire=new ScreenSet.Obj();
			vectorFire.width=vector.width;
			vectorFire.height=vector.height/2;
			vectorFire.x=0;
			vectorFire.y=vector.height/2;
			vectorFog=new ScreenSet.Obj();
			vectorFog.width=vector.width;
			vectorFog.height=vector.height/2;
			vectorFog.x=0;
			vectorFog.y=vectorFog.height/2;
			vectorFire.x+=vector.x;
			vectorFire.y+=vector.y;
			vectorFog.x+=vector.x;
			vectorFog.y+=vector.y;
		}
		
		/**
		 * Clears the actions so the looping fire animation stops.
		 */
		private void dispose(){
			imgFire.clear();
			imgFog.clear();
		}
	}
	
	private class Score{
		
		/**
		 * Both fonts share one glyph set built in createFont.
		 */
		private BitmapFont highFont;
		private BitmapFont nowFont;
		private ScoreSave scoreSave;
		/**
		 * Starts as the stored best from ScoreSave. Once isHigh latches, it tracks nowScore.
		 */
		private int highScore;
		private int nowScore=0;
		private Label labNow;
		private Label labHigh;
		private ScreenSet.Obj vectorNow;
		private ScreenSet.Obj vectorHigh;
		private boolean isHigh=false;
		
		private Score(){
			calculateLocation();
			createFont();
			scoreSave=new ScoreSave();
			highScore=scoreSave.getScore();
			nowScore=0;
			
			// Custom color from 0-255 components scaled to libGDX's 0-1 range.
			Color color=new Color(192/255f, 226/255f, 85/255f, 1);
			
			labHigh=new Label("",new LabelStyle(highFont,Color.PINK));
			labNow=new Label("",new LabelStyle(nowFont,color));
			vectorHigh.set(labHigh);
			vectorNow.set(labNow);
			stage.addActor(labHigh);
			stage.addActor(labNow);
			
			updateLabel();
		}

		private void dispose(){
			labHigh.clear();
			labNow.clear();
			highFont.dispose();
			nowFont.dispose();
		}
		private void analyze(){
			if(!isHigh){
				// isHigh latches once the current score beats the stored best. After that, the
				// best follows the current score and save() persists it.
				if(nowScore>highScore){
					isHigh=true;
				}
			}
			
		}
		
		/**
		 * Example: with a stored best of 10, the eleventh point latches isHigh and both labels
		 * show 11. The burst effect is placed above spout seq.
		 */
		private void updateScore(int seq){
			nowScore++;
			analyze();
			if(isHigh)
				highScore=nowScore;
			updateLabel();
			new UpdateActions(seq);
		}
		
		/**
		 * Writes only when the round beat the stored best. It is called from each Frame
		 * constructor, so pausing saves too.
		 */
		private void save(){
			if(isHigh){
				scoreSave.saveScore(nowScore);
			}
			
		}
		
		private void updateLabel(){
			labHigh.setText("最高得分："+String.valueOf(highScore));
		    labNow.setText("当前得分："+String.valueOf(nowScore));
		}
		
		private void calculateLocation(){
			vectorHigh=new ScreenSet.Obj();
			vectorHigh.width=(int)(ScreenSet.getScreenWidth()*0.5f);
			vectorHigh.height=(int)(ScreenSet.getScreenHeight()/20*0.8f);
			vectorHigh.x=(int)(ScreenSet.getScreenWidth()*0.1f);
			// distance starts as the margin above the spouts (H/10 = 128). For 1280 tall the
			// labels are 51 high, so distance becomes 128-102-20 = 6. The best label goes at 1223
			// and the current one at 1024+128+6 = 1158.
			int distance=ScreenSet.getScreenHeight()-vectorFires[0].y-vectorFires[0].height;
			distance-=vectorHigh.height*2;
			distance-=(int)(vectorHigh.height*0.4f);
			vectorHigh.y=ScreenSet.getScreenHeight()-vectorHigh.height-distance;
			
			vectorNow=new ScreenSet.Obj();
			vectorNow.width=vectorHigh.width;
			vectorNow.height=vectorHigh.height;
			vectorNow.x=vectorHigh.x;
			vectorNow.y=vectorFires[0].y+vectorFires[0].height+distance;
		}
		
		private void createFont(){
			FreeTypeFontGenerator freeType=new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
			FreeTypeFontParameter parm=new FreeTypeFontParameter();
			parm.flip=false;
			// 70% of the label height (35 in the example). The character set covers every glyph
			// the two labels print.
			parm.size=(int)(vectorNow.height*0.7f);
			parm.characters="当前分数最高得：0123456789";
			FreeTypeBitmapFontData font=freeType.generateData(parm);
			highFont=new BitmapFont(font,font.getTextureRegions(),false);
			nowFont=new BitmapFont(font,font.getTextureRegions(),false);
			// highFont frees the shared glyph textures when disposed.
			highFont.setOwnsTexture(true);
			freeType.dispose();
		}
		
		/**
		 * Score burst above a spout: a small star fades in while rising to the current-score
		 * label, then gives way to 6 to 20 particles that fly outward, spin and fade.
		 */
		private class UpdateActions{
			private ScreenSet.Obj vectorShow;
			private ScreenSet.Obj vectorPar;
			private Image[] imgPars;
			private Image imgShow;
			private int nums;
			private int seq;
			
			private UpdateActions(int seq){
				this.seq=seq;
				calculateLocation();
				
				imgShow=new Image(atlasGui.findRegion("show"));
				stage.addActor(imgShow);
				
				// (int)(random*20)+1 gives 1 to 20, and the floor lifts it to 6 to 20.
				nums=(int)(Math.random()*20)+1;
				if(nums<6){
					nums=6;
				}
				
				vectorShow.set(imgShow);
				Color color=imgShow.getColor();
				// Starts fully transparent so the alpha action can fade it in.
				color.a=0.0f;
				imgShow.setColor(color);
				stage.addActor(imgShow);
				
				imgPars=new Image[nums];
				for(int i=0;i<nums;i++){
					imgPars[i]=new Image(atlasGui.findRegion("pars"));
					vectorPar.set(imgPars[i]);
					imgPars[i].setVisible(false);
					stage.addActor(imgPars[i]);
				}
						
				addActions();
			}

			private void calculateLocation(){
				vectorShow=new ScreenSet.Obj();
				vectorShow.width=ScreenSet.getScreenHeight()/30;
				vectorShow.height=vectorShow.width;
				// A square H/30 (42 on 1280) centered over the spout column, starting just below
				// the current-score label. The particles start at the label's y.
				vectorShow.x=(vectorFires[seq].width-vectorShow.width)/2+vectorFires[seq].x;
				vectorShow.y=score.vectorNow.y-vectorShow.height;
				
				vectorPar=new ScreenSet.Obj();
				vectorPar.width=vectorShow.width;
				vectorPar.height=vectorShow.height;
				vectorPar.x=vectorShow.x;
				vectorPar.y=score.vectorNow.y;
			}

			private void addActions(){
				AlphaAction alp=Actions.alpha(1.0f,0.4f);
				// Rises by its own height to the label line in 0.4 s while fading in.
				MoveToAction move=Actions.moveTo(vectorShow.x,vectorPar.y, 0.4f);
				RunnableAction run=Actions.run(new Runnable(){
					@Override
					public void run() {
						imgShow.clear();
						imgShow.remove();
						// Particles are spread evenly around a circle of radius W/4. Eight
						// particles, for example, sit 45 degrees apart.
						double rota=360.0/nums;
						for(int i=0;i<nums;i++){
							imgPars[i].setVisible(true);
							imgPars[i].setOrigin(vectorPar.width/2, vectorPar.height/2);
							AlphaAction alp=Actions.alpha(0.0f,0.5f);
							float distance=ScreenSet.getScreenWidth()/4;
							double x=Math.cos(Math.toRadians(i*rota))*distance;
							double y=Math.sin(Math.toRadians(i*rota))*distance;
							MoveToAction move=Actions.moveTo((float)x+vectorPar.x, (float)y+vectorPar.y,0.5f);
							// A random target from 0 to 3599 degrees, so a particle can make up to
							// about ten turns in 0.5 s.
							int degree=(int) (Math.random()*360.0*10);
							RotateToAction rotateAction=Actions.rotateTo(degree,0.5f);
							ParallelAction par=Actions.parallel(alp,move,rotateAction);
							imgPars[i].addAction(par);
						}
					}
				});
				
				ParallelAction par=Actions.parallel(alp,move);
				RunnableAction run_2=Actions.run(new Runnable(){
					@Override
					public void run() {
						for(int i=0;i<nums;i++){
							imgPars[i].clear();
							imgPars[i].remove();
						}
					}
				});
				
				DelayAction delay=Actions.delay(0.5f);
				SequenceAction seq=Actions.sequence(par,run,delay,run_2);
				imgShow.addAction(seq);
			}
		}
	}
	
	private class Rat{
		/**
		 * Start rectangle. distance is the signed offset from vector.x, and the y never changes.
		 */
		private ScreenSet.Obj vector;
		private double distance=0.0D;
		/**
		 * Horizontal speed W/2 px/s. rotaSpeed is -270 deg/s, and the tilt is clamped to ±45, so
		 * after a reversal the tilt takes 90/270 = 1/3 s to swing across.
		 */
		private int speed;
		private double rota=0.0D;
		private int rotaSpeed;
		private Image rat;
		private TextureRegionDrawable draw_1;
		private TextureRegionDrawable draw_2;
		private TextureRegionDrawable draw_3;
		/**
		 * Elapsed time of the alpha effect. isAlphaPositive is the current fade direction.
		 */
		private float alphaTime=0;
		private boolean isAlphaAct=false;
		private boolean isAlphaPositive=false;
		
		private Rat(int x,int y,int width ,int height){
			vector=new ScreenSet.Obj(x,y,width,height);
			
			draw_1=new TextureRegionDrawable(atlasGui.findRegion("rat1"));
			draw_2=new TextureRegionDrawable(atlasGui.findRegion("rat2"));
			draw_3=new TextureRegionDrawable(atlasGui.findRegion("rat3"));
			
			speed=ScreenSet.getScreenWidth()/2;
			rotaSpeed=-270;
			
			rat=new Image();
			vector.set(rat);
			
			addActions();
			// The origin is the bottom middle, so tilting pivots there. Balls.analyze corrects for
			// this when it finds the rat's center.
			rat.setOrigin(vector.width/2,0);
			stage.addActor(rat);
		}
		
		private void dispose(){
			rat.clear();
		}
		
		/**
		 * Resets the effect timer and starts with a fade out.
		 */
		private void useAlpha(){
			isAlphaAct=true;
			alphaTime=0;
			isAlphaPositive=false;
		}

		private void draw(float delta){
			distance+=speed*delta;
			
			rota+=rotaSpeed*delta;			
			// Keeps the tilt within ±45 degrees, while rotaSpeed keeps pushing toward the limit.
			if(Math.abs(rota)>45){
				rota=(rota<0)?-45:45; 
			}
			rat.setRotation((float)rota);
			rat.setX((float)(vector.x+distance));
			
			// The effect lasts 10 s, with alpha bouncing between 0.3 and 1. It moves 1 per second
			// for the first 7 s (0.7 s per half cycle), then 5 per second (0.14 s) as a warning.
			// At 10 s alpha is forced back to 1 and Balls.analyze sees the flag drop.
			if(isAlphaAct){
				float alphaSpeed;
				if(alphaTime<=7.0f){
					alphaSpeed=1.0f;
				}else{
					alphaSpeed=5.0f;
				}
				
				alphaTime+=delta;
				if(alphaTime>=10){
					isAlphaAct=false;
					Color color=rat.getColor();
					color.a=1;
					rat.setColor(color);
				}else{
					if(isAlphaPositive){
						float deltaAlpha=alphaSpeed*delta;
						Color color=rat.getColor();		
						color.a+=deltaAlpha;
						if(color.a>=1){
							color.a=1;
							isAlphaPositive=false;
						}
							
						rat.setColor(color);
					}else{
						float deltaAlpha=-alphaSpeed*delta;
						Color color=rat.getColor();
						color.a+=deltaAlpha;
						if(color.a<=0.3f){
							color.a=0.3f;
							isAlphaPositive=true;
						}		
						rat.setColor(color);
					}
				}
			}
			
		}
		
		private void change(){
			speed=-speed;
			rotaSpeed=-rotaSpeed;
		}
		
	/**
	 * Three frames of 0.05 s each, looped forever.
	 */
	private void addActions(){
			
			RunnableAction run_1=Actions.run(new Runnable(){
				@Override
				public void run() {
					rat.setDrawable(draw_1);					
				}
			});
			
			DelayAction delay_1=Actions.delay(0.05f);
			RunnableAction run_2=Actions.run(new Runnable(){
				@Override
				public void run() {
					rat.setDrawable(draw_2);
					
				}
			});
			
			DelayAction delay_2=Actions.delay(0.05f);
			RunnableAction run_3=Actions.run(new Runnable(){
				@Override
				public void run() {
					
					rat.setDrawable(draw_3);
					
				}
			});
			
			DelayAction delay_3=Actions.delay(0.05f);
			
			SequenceAction seq=Actions.sequence(run_1,delay_1,run_2,delay_2,run_3,delay_3);
			RepeatAction rep=Actions.repeat(RepeatAction.FOREVER, seq);
			rat.addAction(rep);
		}
	}
	
	private class Light{
		
		/**
		 * A vertical post: a width-square circle at top and bottom with the animated light
		 * between. For 30x426 the circles are 30x30 and the light is 366 tall at y+30.
		 */
		private ScreenSet.Obj vectorCirDown;
		private ScreenSet.Obj vectorCirUpon;
		private ScreenSet.Obj vectorLight;
		private ScreenSet.Obj vector;
		
		private Image cirUpon;
		private Image cirDown;
		private Image light;
		
		private TextureRegionDrawable drawLight_1;
		private TextureRegionDrawable drawLight_2;
		private TextureRegionDrawable drawLight_3;
		
		public Light(int x,int y,int width, int height){
			vector=new ScreenSet.Obj(x,y,width,height);
			calculateLocation();
			
			cirUpon=new Image(atlasGui.findRegion("circle"));
			vectorCirUpon.set(cirUpon);
			
			cirDown=new Image(atlasGui.findRegion("circle"));
			vectorCirDown.set(cirDown);
			
			light=new Image();
			vectorLight.set(light);
			
			drawLight_1=new TextureRegionDrawable(atlasGui.findRegion("light1"));
			drawLight_2=new TextureRegionDrawable(atlasGui.findRegion("light2"));
			drawLight_3=new TextureRegionDrawable(atlasGui.findRegion("light3"));	
			
			addActions();
			stage.addActor(cirUpon);
			stage.addActor(cirDown);
			stage.addActor(light);
		}
		
		public void dispose(){
			cirDown.clear();
			cirUpon.clear();
			light.clear();
		}
		
		/**
		 * Three light frames of 0.05 s each, looped forever.
		 */
		public void addActions(){
			RunnableAction run_1=Actions.run(new Runnable(){
				@Override
				public void run() {
					light.setDrawable(drawLight_1);					
				}
			});
			
			DelayAction delay_1=Actions.delay(0.05f);
			RunnableAction run_2=Actions.run(new Runnable(){
				@Override
				public void run() {
					light.setDrawable(drawLight_2);					
				}
			});
			
			DelayAction delay_2=Actions.delay(0.05f);
			RunnableAction run_3=Actions.run(new Runnable(){
				@Override
				public void run() {
					light.setDrawable(drawLight_3);					
				}
			});
			
			DelayAction delay_3=Actions.delay(0.05f);
			
			SequenceAction seq=Actions.sequence(run_1,delay_1,run_2,delay_2,run_3,delay_3);
			RepeatAction rep=Actions.repeat(RepeatAction.FOREVER, seq);
			light.addAction(rep);
	
		}
		
		public void calculateLocation(){
			vectorCirUpon=new ScreenSet.Obj();
			vectorCirUpon.width=vector.width;
			vectorCirUpon.height=vectorCirUpon.width;
			vectorCirUpon.x=0;
			vectorCirUpon.y=vector.height-vectorCirUpon.height;
			
			vectorCirDown=new ScreenSet.Obj();
			vectorCirDown.width=vector.width;
			vectorCirDown.height=vectorCirDown.width;
			vectorCirDown.x=0;
			vectorCirDown.y=0;
			
			vectorLight=new ScreenSet.Obj();
			vectorLight.height=vector.height-vectorCirUpon.height-vectorCirDown.height;
			vectorLight.width=vector.width;
			vectorLight.x=0;
			vectorLight.y=vectorCirDown.height;
			
			vectorCirUpon.x+=vector.x;
			vectorCirUpon.y+=vector.y;
			vectorCirDown.x+=vector.x;
			vectorCirDown.y+=vector.y;
			vectorLight.x+=vector.x;
			vectorLight.y+=vector.y;
		}
		
	}
	
	private class Notice{
		/**
		 * Start countdown. Four images share one centered rectangle, each appearing on its own
		 * second, growing to 1.5x and fading out over 1 s.
		 */
		private ScreenSet.Obj vector;
		
		private Image imgNotice_0;
		private Image imgNotice_1;
		private Image imgNotice_2;
		private Image imgNotice_3;
		

		public Notice(){
			// Touch and both buttons stay disabled until the last image finishes. The notice
			// therefore needs touchFrame and both buttons to exist already.
			touchFrame.setTouchable(Touchable.disabled);
			buttonAlpha.setTouchable(Touchable.disabled);
			buttonBomb.setTouchable(Touchable.disabled);
			isNotice=true;
			
			vector=new ScreenSet.Obj();
			// Height is W/8 and width twice that (90x180 on a 720-wide screen), centered on the
			// screen.
			vector.height=ScreenSet.getScreenWidth()/8;
			vector.width=vector.height*2;
			vector.x=(ScreenSet.getScreenWidth()-vector.width)/2;
			vector.y=(ScreenSet.getScreenHeight()-vector.height)/2;
			
			imgNotice_0=new Image(atlasGui.findRegion("notice0"));
			imgNotice_1=new Image(atlasGui.findRegion("notice1"));
			imgNotice_2=new Image(atlasGui.findRegion("notice2"));
			imgNotice_3=new Image(atlasGui.findRegion("notice3"));
			vector.set(imgNotice_0);
			vector.set(imgNotice_1);
			vector.set(imgNotice_2);
			vector.set(imgNotice_3);
			imgNotice_0.setOrigin(vector.width/2,vector.height/2);
			imgNotice_1.setOrigin(vector.width/2,vector.height/2);
			imgNotice_2.setOrigin(vector.width/2,vector.height/2);
			imgNotice_3.setOrigin(vector.width/2,vector.height/2);
			
			// Only imgNotice_3 is visible at once. The others wait 1, 2 and 3 s before run_* shows
			// them.
			imgNotice_0.setVisible(false);
			imgNotice_1.setVisible(false);
			imgNotice_2.setVisible(false);
			
			ScaleToAction scale_3=Actions.scaleTo(1.5f,1.5f,1.0f);
			AlphaAction alpha_3=Actions.alpha(0.0f,1.0f);
			ParallelAction par_3=Actions.parallel(scale_3, alpha_3);
			imgNotice_3.addAction(par_3);
			
			DelayAction delay_2=Actions.delay(1.0f);
			RunnableAction run_2=Actions.run(new Runnable(){
				@Override
				public void run() {
					imgNotice_2.setVisible(true);
				}
			});
			ScaleToAction scale_2=Actions.scaleTo(1.5f,1.5f,1.0f);
			AlphaAction alpha_2=Actions.alpha(0.0f,1.0f);
			ParallelAction par_2=Actions.parallel(scale_2, alpha_2);
			SequenceAction seq_2=Actions.sequence(delay_2,run_2,par_2);
			imgNotice_2.addAction(seq_2);
			
			DelayAction delay_1=Actions.delay(2.0f);
			RunnableAction run_1=Actions.run(new Runnable(){
				@Override
				public void run() {
					imgNotice_1.setVisible(true);
				}
			});
			ScaleToAction scale_1=Actions.scaleTo(1.5f,1.5f,1.0f);
			AlphaAction alpha_1=Actions.alpha(0.0f,1.0f);
			ParallelAction par_1=Actions.parallel(scale_1, alpha_1);
			SequenceAction seq_1=Actions.sequence(delay_1,run_1,par_1);
			imgNotice_1.addAction(seq_1);
			
			DelayAction delay_0=Actions.delay(3.0f);
			RunnableAction run_0=Actions.run(new Runnable(){
				@Override
				public void run() {
					imgNotice_0.setVisible(true);
				}
			});
			ScaleToAction scale_0=Actions.scaleTo(1.5f,1.5f,1.0f);
			AlphaAction alpha_0=Actions.alpha(0.0f,1.0f);
			ParallelAction par_0=Actions.parallel(scale_0, alpha_0);
			// Runs at 4 s, when the last image's animation ends. It clears isNotice so render
			// disposes this object, and turns input back on.
			RunnableAction run_0_1=Actions.run(new Runnable(){
				@Override
				public void run() {
					isNotice=false;
					touchFrame.setTouchable(Touchable.enabled);
					buttonAlpha.setTouchable(Touchable.enabled);
					buttonBomb.setTouchable(Touchable.enabled);
				}
			});
			SequenceAction seq_0=Actions.sequence(delay_0,run_0,par_0,run_0_1);
			imgNotice_0.addAction(seq_0);
			
			stage.addActor(imgNotice_0);
			stage.addActor(imgNotice_1);
			stage.addActor(imgNotice_2);
			stage.addActor(imgNotice_3);
		}

		/**
		 * Stops any unfinished actions and takes all four images off the stage.
		 */
		private void dispose(){
			imgNotice_0.clear();
			imgNotice_1.clear();
			imgNotice_2.clear();
			imgNotice_3.clear();
			
			imgNotice_0.remove();
			imgNotice_1.remove();
			imgNotice_2.remove();
			imgNotice_3.remove();
		}
	}
	
	
	/**
	 * failue is the failure overlay without a back button. stop is the pause overlay with one.
	 */
	public enum StateType{
		failue,stop
	}
	
}
