/*
 * A libGDX Screen that shows the scene background, a home button, and two image pages (info, then
 * help) held by a MoveFrameFactory inside a centred rectangle. All resources are built in show
 * rather than in the constructor, so dispose assumes show has run. The screen is left either by
 * clicking the home button or by the Android back key polled in render. Both call
 * RockyRat.helpToStart, which hides and disposes this screen.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import solomon.common.MoveFrame;
import solomon.common.MoveFrameFactory;
import solomon.common.ScreenSet;

public class HelpFrame implements Screen{
	private Stage stage;
	ScreenSet.Obj moveFrameObj;
	MoveFrameFactory moveFrame;
	private TextureAtlas atlasGui;
	private RockyRat game;
	private boolean isBackPressed = false;
	private Button buttonBack;
	private ScreenSet.Obj vectorButton;
	
	private ScreenSet.Obj vectorHelpFrame;
	private GameSenceGenerator sence;
	public HelpFrame(RockyRat game) {
		this.game = game;
	}
	@Override
	public void render(float delta) {
		stage.act(); stage.draw();
		// The flag keeps helpToStart to a single call while the back key stays held across several
		// frames.
		if(isBackPressed == false){
			if(Gdx.input.isKeyPressed(Input.Keys.BACK)){
				isBackPressed = true;
				game.helpToStart();
			}
		}
	}
	@Override
	public void resize(int width, int height) {
		
	}
	@Override
	public void show() {
		atlasGui = new TextureAtlas(Gdx.files.internal("atlas/gui.atlas"));
		stage = new Stage();
		calculateLocation();
		
		buttonBack = new Button(new TextureRegionDrawable(atlasGui.findRegion("home")),
				new TextureRegionDrawable(atlasGui.findRegion("home_clicked")));
		vectorButton.set(buttonBack);
		
		buttonBack.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The click sound plays on press. Calling super keeps ClickListener's press
				// tracking, so clicked still fires on release.
				game.playClick();
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.helpToStart();
			}});
		
		sence = new GameSenceGenerator();
		// The scene is added before the button so the button is drawn on top.
		sence.addActors(stage);
		stage.addActor(buttonBack);
		moveFrame = new MoveFrameFactory(stage, moveFrameObj);
		//设置信息界面
		{
			MoveFrame infoFrame = new MoveFrame(stage,moveFrameObj);
			Image info = new Image(atlasGui.findRegion("comp_info"));
			// vectorHelpFrame is reused, so both pages get the same rectangle.
			vectorHelpFrame.set(info);
			infoFrame.addActor(info, vectorHelpFrame,false);
			// Each page is finished before it is added to the factory, and the factory is finished
			// after both pages are added.
			infoFrame.finish();
			moveFrame.addFrame(infoFrame);
		}
		//设置帮助界面
		{
			MoveFrame helpFrame = new MoveFrame(stage,moveFrameObj);
			Image imgHelpFrame = new Image(atlasGui.findRegion("help_frame"));
			vectorHelpFrame.set(imgHelpFrame);
			helpFrame.addActor(imgHelpFrame, vectorHelpFrame,false);
			helpFrame.finish();
			moveFrame.addFrame(helpFrame);
		}
		moveFrame.finish();
		
		// Catching the back key keeps Android from handling it, so render can see it through
		// isKeyPressed.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(stage);
	}
	public void calculateLocation(){
		//帮助界面位置设置
		vectorHelpFrame = new ScreenSet.Obj();
		// At 1280x720 the page is 273x478 at (0, 25).
		vectorHelpFrame.height = (int)(ScreenSet.getScreenHeight() * 0.7f * 0.95f);
		vectorHelpFrame.width = (int)(vectorHelpFrame.height * 0.5714f);
		vectorHelpFrame.x = 0;
		vectorHelpFrame.y = (int)(ScreenSet.getScreenHeight() * 0.7f * 0.05f);
		//按钮位置设置
		vectorButton = new ScreenSet.Obj();
		vectorButton.height = (int)(ScreenSet.getScreenHeight() * 0.1f);
		vectorButton.width = vectorButton.height;
		vectorButton.x = (ScreenSet.getScreenWidth() - vectorButton.width) / 2;
		// The button is 72x72, centred at x = 604, y = 36.
		vectorButton.y = (int)(ScreenSet.getScreenHeight() * 0.05f);
		//位移管理器位置设置
		moveFrameObj = new ScreenSet.Obj();
		moveFrameObj.width = vectorHelpFrame.width;
		moveFrameObj.height = (int)(ScreenSet.getScreenHeight() * 0.7f);
		// The container is centred by the page width, e.g. (1280 - 273) / 2 = 503, and starts at y
		// = 144 with height 504.
		moveFrameObj.x = (ScreenSet.getScreenWidth() - vectorHelpFrame.width) / 2;
		moveFrameObj.y = (int)(ScreenSet.getScreenHeight()* 0.2f);
		System.out.println("moveFrameObj y is "+moveFrameObj.y);
	}
	@Override
	public void hide() {
	}
	@Override
	public void pause() {
		// Music is stopped and restarted only when the music switch is on.
		if(game.isMusicOn())
			game.music.stop();
	}
	@Override
	public void resume() {
		if(game.isMusicOn())
			game.music.play();
	}
	@Override
	public void dispose() {
		atlasGui.dispose();
		buttonBack.clear();
		moveFrame.dispose();
		stage.dispose();
	}

}
