/*
 * Builds a two-button confirmation box on its own Stage, for one of two events: leaving the game
 * or going to the shop. The constructor first computes every rectangle from the screen size, then
 * creates the dialog image, the Ok and No buttons and the text label, and passes each actor to its
 * rectangle's set. It finally makes its stage the input processor. Callers attach behaviour to the
 * public buttonOk and buttonNo, call draw every frame and call dispose when done.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import solomon.common.ScreenSet;

public class GameDialog {

	private Image imgDialog;
	public Button buttonOk;
	public Button buttonNo;
	private BitmapFont fontLabel;
	public Label label;
	private Stage stage;
	private TextureAtlas atlasGui;
	private ScreenSet.Obj vectorDialog;
	private ScreenSet.Obj vectorLabel;
	private ScreenSet.Obj vectorOk;
	private ScreenSet.Obj vectorNo;
	/**
	 * Besides being the label text, each message string is the full glyph set given to the font
	 * generator in createFont.
	 */
	private String exitString = "是否离开游戏";
	private String shopString = "道具用完，是否进入商店";
	public enum DialogType{
		exit,shop,
	}
	private DialogType dialogType ;
	//dialogType表示本对话框用于什么事件
	public GameDialog(DialogType dialogType) {
		this.dialogType = dialogType;
		atlasGui = new TextureAtlas(Gdx.files.internal("atlas/gui.atlas"));
		stage = new Stage();
		// Must run before any vector set call and before createFont, because those read the vector
		// fields this method creates.
		calculateLocation();
		
		//dialog
		imgDialog = new Image(atlasGui.findRegion("dialog"));
		vectorDialog.set(imgDialog);
		
		//button
		buttonOk = new Button(new TextureRegionDrawable(atlasGui.findRegion("ok")),
				new TextureRegionDrawable(atlasGui.findRegion("ok_clicked")));
		buttonNo = new Button(new TextureRegionDrawable(atlasGui.findRegion("no")),
				new TextureRegionDrawable(atlasGui.findRegion("no_clicked")));
		vectorOk.set(buttonOk);
		vectorNo.set(buttonNo);
		
		//label
		createFont();
		
		stage.addActor(imgDialog);
		stage.addActor(label);
		stage.addActor(buttonOk);
		stage.addActor(buttonNo);
		// From here on, the previously active input processor no longer receives events until
		// another one is set.
		Gdx.input.setInputProcessor(stage);
	}
	public void createFont(){
		FreeTypeFontGenerator freeType = new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parm = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parm.flip = false;
		// Font size is one sixth of the label height, e.g. 309 / 6 = 51 pixels on a 1280x720
		// screen.
		parm.size = vectorLabel.height / 6;//设置单个字符的大小
		// Only the characters of the chosen message are rasterized, so text with any other
		// character has no glyphs.
		if(dialogType == DialogType.exit) 
			parm.characters = exitString;
		else parm.characters = shopString;
		//以上代码保证单个字符不会太大而越图
		FreeTypeFontGenerator.FreeTypeBitmapFontData font = freeType.generateData(parm);
		// The generator is only needed to produce the glyph data, so it is released right away.
		freeType.dispose();
		fontLabel = new BitmapFont(font, font.getTextureRegions(), false);
		// The font frees the glyph textures when disposed.
		fontLabel.setOwnsTexture(true);
		// The text is drawn in a fixed opaque brown.
		label = new Label("", new Label.LabelStyle(fontLabel, new Color(154 / 255f, 113 / 255f, 75 / 255f, 1)));
		label.setAlignment(Align.center);//居中
		label.setWrap(true);
		vectorLabel.set(label);
		if(dialogType == DialogType.exit)label.setText(exitString);
		else label.setText(shopString);
	}
	/**
	 * Worked example for 1280x720: the dialog is 896x582 at (192, 69), and the layout height is
	 * 465. The label is 627x309 at (326, 225). The buttons are 123x123, with Ok at (326, 84) and
	 * No at (830, 84).
	 */
	public void calculateLocation(){
		vectorDialog = new ScreenSet.Obj();
		vectorDialog.width = (int)(ScreenSet.getScreenWidth() * 0.7f);
		vectorDialog.height = (int)(vectorDialog.width * 0.65f);
		vectorDialog.x = (ScreenSet.getScreenWidth() - vectorDialog.width) / 2;
		vectorDialog.y = ( ScreenSet.getScreenHeight() - vectorDialog.height) / 2;
		// Only the lower 80% of the dialog is laid out: the label takes the top two thirds of it
		// and the buttons the bottom third.
		int dialogrealHeight = (int) (vectorDialog.height * 0.8f);
		vectorLabel = new ScreenSet.Obj();
		vectorLabel.width = (int)(vectorDialog.width * 0.7f);
		vectorLabel.height = (int)(dialogrealHeight * 0.666f);
		vectorLabel.x = (vectorDialog.width - vectorLabel.width) / 2 + vectorDialog.x;
		// The label's top edge sits at the top of the 80% layout area.
		vectorLabel.y = dialogrealHeight - vectorLabel.height + vectorDialog.y;
		vectorOk = new ScreenSet.Obj();
		// Buttons are square, 80% of the bottom third high, with a 10% margin of that third below
		// them.
		vectorOk.height = (int)(dialogrealHeight * 0.333f * 0.8f);
		vectorOk.width = vectorOk.height;
		vectorOk.x = (int)(vectorDialog.width * 0.15f) + vectorDialog.x;
		vectorOk.y = (int)(dialogrealHeight * 0.333f * 0.1f) + vectorDialog.y;
		vectorNo = new ScreenSet.Obj();
		vectorNo.height = vectorOk.height;
		vectorNo.width = vectorOk.width;
		// No mirrors Ok: each is inset 15% of the dialog width, Ok from the left edge and No from
		// the right.
		vectorNo.x = (int)(vectorDialog.width - (vectorDialog.width) * 0.15f - vectorNo.width) + vectorDialog.x;
		vectorNo.y = vectorOk.y;
	}
	public void dispose(){
		atlasGui.dispose();
		// Because the font owns its textures, this also frees the glyph pages generated in
		// createFont.
		fontLabel.dispose();
		buttonNo.clear();
		buttonOk.clear();
		imgDialog.clear();
		label.clear();
		stage.dispose();
	}
	public void draw(){
		// act runs before draw so button press states are updated for the frame being drawn.
		stage.act();
		stage.draw();
	}
}
