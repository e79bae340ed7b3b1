/*
 * Builds the shop screen: a title, the player's bomb and alpha counts, a paged frame of
 * purchasable item rows and a home button, all as actors on one scene2d Stage. show() first lays
 * out every rectangle through calculateLocation, then loads the atlas and fonts, reads the stored
 * counts from PropSave and builds six PropTable rows split across two MoveFrame pages. Each row's
 * buy button hands its index, amount and type to game.sdk.buy together with this screen; buySucess
 * adds the bought items to the counters, refreshes the labels and saves both counts. The back key
 * and the home button both leave through game.shopBack.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

import solomon.common.MoveFrame;
import solomon.common.MoveFrameFactory;
import solomon.common.ScreenSet;

/**
 * 商店画面
 *
 */
public class ShopFrame implements Screen {
    private TextureAtlas atlasGui;
    private Image imgTitle;
    private Image imgBomb;
    private Image imgAlpha;
    private Label labBomb;
    private Label labAlpha;
    private BitmapFont bombFont;
    private BitmapFont alphaFont;
    private FreeTypeFontGenerator freeType;
    private RockyRat game;
    /**
     * Glyph set for the count labels: x, digits, currency signs and a space; any other character
     * set on labBomb or labAlpha has no glyph to draw.
     */
    private final String fontString = "x0123456789￥元 ";
    private PropTable propTable1;
    private PropTable propTable2;
    private PropTable propTable3;
    private PropTable propTable4;
    private GameSenceGenerator sence;
    private ScreenSet.Obj vectorTitle;
    private ScreenSet.Obj vectorBomb;
    private ScreenSet.Obj vectorAlpha;
    private ScreenSet.Obj vectorLabelBomb;
    private ScreenSet.Obj vectorLabelAlpha;
    private ScreenSet.Obj vectorBack;
    private ScreenSet.Obj propTableObj1;
    private ScreenSet.Obj propTableObj2;
    private ScreenSet.Obj propTableObj3;
    private ScreenSet.Obj propTableObj4;
    PropTable propTable5;
    ScreenSet.Obj propTableObj5;
    private ScreenSet.Obj propTableObj6;
    private PropTable propTable6;
    private Button buttonBack;
    private Stage stage;
    private int bombNums;
    private int alphaNums;
    private PropSave propSave;
    private MoveFrameFactory moveFrame;
    private ScreenSet.Obj moveFrameObj;
    /**
     * Set once the back key has triggered shopBack, so holding the key does not call it again on
     * later frames.
     */
    private boolean isBackPressed;
    Image prop5InfoBackground;
    Label prop5Info;
    ScreenSet.Obj prop5InfoObj;
    private BitmapFont font;
    public ShopFrame(RockyRat game) {
        isBackPressed = false;
        this.game = game;
    }

    @Override
    public void render(float delta) {
        stage.act();
        stage.draw();
        // isKeyPressed stays true on every frame the key is held, so the flag limits this to a
        // single shopBack call.
        if (!isBackPressed && Gdx.input.isKeyPressed(Keys.BACK)) {
            isBackPressed = true;
            game.shopBack();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        sence = new GameSenceGenerator();
        stage = new Stage();
        // 背景添加到画面
        sence.addActors(stage);
        // 定位各个画面元素
        calculateLocation();
        // 加载纹理
        atlasGui = new TextureAtlas(Gdx.files.internal("atlas/gui.atlas"));
        imgTitle = new Image(atlasGui.findRegion("shop_title"));
        vectorTitle.set(imgTitle);
        stage.addActor(imgTitle);
        freeType = new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
        FreeTypeFontParameter parm = new FreeTypeFontParameter();
        parm.characters = fontString;
        parm.flip = false;
        // calculateLocation has already run, so vectorBomb exists here; the count font is half the
        // icon height, e.g. a 1200-pixel-high screen gives vectorBomb.height 1200/15 = 80 and a
        // font size of 40.
        parm.size = vectorBomb.height / 2;
        FreeTypeBitmapFontData fontData = freeType.generateData(parm);
        // Both fonts are built from the same generated data and regions, so they share one set of
        // glyph textures.
        bombFont = new BitmapFont(fontData, fontData.getTextureRegions(), false);
        alphaFont = new BitmapFont(fontData, fontData.getTextureRegions(), false);
        // bombFont frees the shared glyph textures when disposed.
        bombFont.setOwnsTexture(true);
        // The generator is no longer needed once generateData has produced the glyph pages.
        freeType.dispose();
        // 初始化炸弹相关图片和文字
        imgBomb = new Image(atlasGui.findRegion("bomb"));
        imgAlpha = new Image(atlasGui.findRegion("alpha"));
        vectorBomb.set(imgBomb);
        vectorAlpha.set(imgAlpha);
        labBomb = new Label("", new LabelStyle(bombFont, Color.WHITE));
        labAlpha = new Label("", new LabelStyle(alphaFont, Color.WHITE));
        vectorLabelBomb.set(labBomb);
        vectorLabelAlpha.set(labAlpha);
        // Counts are read before updateProp so the labels show the saved values instead of empty
        // text.
        propSave = new PropSave();
        alphaNums = propSave.getAlphaNums();
        bombNums = propSave.getBombNums();
        updateProp();
        stage.addActor(imgBomb);
        stage.addActor(imgAlpha);
        stage.addActor(labBomb);
        stage.addActor(labAlpha);
        // 初始化方框画面中商品画面
        propTable1 = new PropTable(propTableObj1.x, propTableObj1.y,
                propTableObj1.width, propTableObj1.height, PropType.alpha, 20,
                20, 6);
        // Arguments after the rectangle are the item type, the amount granted, the price and the
        // index passed on to the purchase call.
        propTable2 = new PropTable(propTableObj2.x, propTableObj2.y,
                propTableObj2.width, propTableObj2.height, PropType.alpha, 4,
                6, 5);
        propTable3 = new PropTable(propTableObj3.x, propTableObj3.y,
                propTableObj3.width, propTableObj3.height, PropType.bomb, 5,
                4, 4);
        propTable4 = new PropTable(propTableObj4.x, propTableObj4.y,
                propTableObj4.width, propTableObj4.height, PropType.alpha, 1,
                2, 3);
        // propTable5 gets index 1, the value buySucess treats as the one-time rookie pack; its 0.1
        // price is displayed as ￥0.1元.
        propTable5 = new PropTable(propTableObj5.x, propTableObj5.y,
                propTableObj5.width, propTableObj5.height, PropType.bomb, 5,
                0.1f, 1);
        propTable6 = new PropTable(propTableObj6.x, propTableObj6.y,
                propTableObj6.width, propTableObj6.height, PropType.bomb, 1,
                1, 2);
        // createInfo must run before the first page is built, because it creates prop5Info and
        // prop5InfoBackground that are added to that page.
        createInfo();
        moveFrame = new MoveFrameFactory(stage, moveFrameObj);
        // First page: the rookie pack row, its notice text over a mask background, and propTable6;
        // their rectangles copy rows 3, 2 and 1, so they line up with the rows of the second page.
        MoveFrame frame = new MoveFrame(stage, moveFrameObj);
        propTable5.addToFrame(frame);
        frame.addActor(prop5InfoBackground, prop5InfoObj, false);
        frame.addActor(prop5Info, prop5InfoObj, false);
        propTable6.addToFrame(frame);
        frame.finish();
        moveFrame.addFrame(frame);
        // Second page holds the four regular rows; pages are added to moveFrame in this order, and
        // moveFrame.finish is called only after both are added.
        MoveFrame frame1 = new MoveFrame(stage, moveFrameObj);
        propTable1.addToFrame(frame1);
        propTable2.addToFrame(frame1);
        propTable3.addToFrame(frame1);
        propTable4.addToFrame(frame1);
        frame1.finish();
        moveFrame.addFrame(frame1);
        moveFrame.finish();
        // 检查新手礼包是否已经购买
        if (propSave.getRookie()) {
            propTable5.button.getStyle().checked = new TextureRegionDrawable(
                    atlasGui.findRegion("buy_button_clicked"));
            propTable5.button.clear();
            propTable5.button.setChecked(true);
        }
        // 初始化返回按钮
        buttonBack = new Button(new TextureRegionDrawable(
                atlasGui.findRegion("home")), new TextureRegionDrawable(
                atlasGui.findRegion("home_clicked")));
        vectorBack.set(buttonBack);
        buttonBack.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                game.playClick();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.shopBack();
            }
        });
        stage.addActor(buttonBack);
        Gdx.input.setInputProcessor(stage);
        // Catching the back key keeps the system from acting on it, so render can route it to
        // shopBack instead.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Builds the rookie notice label with a font holding only the characters of its own text,
     * sized to a fifth of its row height, plus a mask image used as its background; atlasGui must
     * already be loaded.
     */
    public void createInfo() {
        FreeTypeFontGenerator freeType = new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
        FreeTypeFontParameter parm = new FreeTypeFontParameter();
        parm.characters = "新手礼包，只可以购买一次哦！";
        parm.flip = false;
        parm.size = prop5InfoObj.height/5;
        FreeTypeBitmapFontData fontData = freeType.generateData(parm);
        font = new BitmapFont(fontData, fontData.getTextureRegions(), false);
        font.setOwnsTexture(true);
        freeType.dispose();
        prop5Info=new Label("新手礼包，只可以购买一次哦！",new LabelStyle(font,Color.WHITE));
        prop5InfoBackground=new Image(atlasGui.findRegion("mask"));
        prop5Info.setAlignment(Align.center);
    }

    // 主要是更新剩余道具
    public void updateProp() {
        // Counts display as, for example, x 5; only characters present in fontString can be drawn.
        labAlpha.setText("x " + String.valueOf(alphaNums));
        labBomb.setText("x " + String.valueOf(bombNums));
    }

    /**
     * Computes every screen-space rectangle from the screen size; it must run before show()
     * creates any actor, since those actors are positioned from these rectangles.
     */
    public void calculateLocation() {
        vectorTitle = new ScreenSet.Obj();
        vectorTitle.height = ScreenSet.getScreenHeight() / 8;
        // The title keeps a 1.8666 width-to-height ratio: at height 1200/8 = 150 it is 279 wide,
        // and if that exceeded the screen width it would shrink to 80% of the width with the
        // height recomputed from the ratio.
        vectorTitle.width = (int) (vectorTitle.height * 1.8666f);
        if (vectorTitle.width > ScreenSet.getScreenWidth()) {
            vectorTitle.width = (int) (ScreenSet.getScreenWidth() * 0.8f);
            vectorTitle.height = (int) (vectorTitle.width / 1.8666f);
        }
        vectorTitle.x = (ScreenSet.getScreenWidth() - vectorTitle.width) / 2;
        // The title's top edge sits one twentieth of the screen height below the top of the
        // screen.
        vectorTitle.y = ScreenSet.getScreenHeight()
                - ScreenSet.getScreenHeight() / 20 - vectorTitle.height;
        vectorBomb = new ScreenSet.Obj();// 一半屏幕一个剩余道具显示
        vectorBomb.height = ScreenSet.getScreenHeight() / 15;
        vectorBomb.width = vectorBomb.height;
        vectorBomb.x = ScreenSet.getScreenWidth() / 8;
        // Count icons sit two icon heights below the title; the alpha icon repeats the bomb icon's
        // x offset inside the right half of the screen.
        vectorBomb.y = vectorTitle.y - vectorBomb.height * 2;
        vectorAlpha = new ScreenSet.Obj();
        vectorAlpha.height = vectorBomb.height;
        vectorAlpha.width = vectorAlpha.height;
        vectorAlpha.y = vectorBomb.y;
        vectorAlpha.x = ScreenSet.getScreenWidth() / 2 + vectorBomb.x;

        vectorLabelBomb = new ScreenSet.Obj();
        vectorLabelBomb.height = vectorBomb.height / 2;
        // The label fills the rest of its half-screen after the icon: on a 720 by 1200 screen that
        // is 360 - 90 - 80 = 190.
        vectorLabelBomb.width = ScreenSet.getScreenWidth() / 2 - vectorBomb.x
                - vectorAlpha.width;
        // Half as tall as the icon and raised by 20% of the icon height so it sits near the icon's
        // middle.
        vectorLabelBomb.y = vectorBomb.y + (int) (vectorBomb.height * 0.2f);
        vectorLabelBomb.x = vectorBomb.x + vectorBomb.width;

        vectorLabelAlpha = new ScreenSet.Obj();
        vectorLabelAlpha.width = vectorLabelBomb.width;
        vectorLabelAlpha.height = vectorLabelBomb.height;
        vectorLabelAlpha.y = vectorLabelBomb.y;
        vectorLabelAlpha.x = vectorAlpha.x + vectorAlpha.width;

        vectorBack = new ScreenSet.Obj();
        vectorBack.height = (int) (ScreenSet.getScreenHeight() * 0.1f);
        vectorBack.width = vectorBack.height;
        vectorBack.x = (ScreenSet.getScreenWidth() - vectorBack.width) / 2;
        vectorBack.y = (int) (ScreenSet.getScreenHeight() * 0.02f);
        // This is the frame sets the position of the items.
        moveFrameObj = new ScreenSet.Obj();
        // The paged area is 80% by 50% of the screen; its position comes from the two ScreenSet
        // calls, the second relative to vectorBomb.
        moveFrameObj.width = (int) (ScreenSet.getScreenWidth() * 0.8f);
        moveFrameObj.height = (int) (ScreenSet.getScreenHeight() * 0.5f);
        ScreenSet.setCenterOfHorizonta(moveFrameObj);
        ScreenSet.setDownTo(moveFrameObj, vectorBomb, 0);
        // 各个道具大小
        propTableObj1 = new ScreenSet.Obj();
        // Rows are 80% of the screen width, matching moveFrameObj, and a ninth of the screen tall.
        propTableObj1.width = (int) (ScreenSet.getScreenWidth() * 0.8f);
        propTableObj1.height = ScreenSet.getScreenHeight() / 9;
        propTableObj1.x = 0;
        propTableObj1.y = 0;
        propTableObj2 = new ScreenSet.Obj();
        propTableObj2.width = propTableObj1.width;
        propTableObj2.height = propTableObj1.height;
        propTableObj2.x = 0;
        // Steps of 1.1 row heights leave a gap of a tenth of a row: with a height of 133 the rows
        // sit at y 0, 146, 292 and 438.
        propTableObj2.y = (int) (propTableObj2.height * 1.1f);
        propTableObj3 = new ScreenSet.Obj();
        propTableObj3.width = propTableObj2.width;
        propTableObj3.height = propTableObj2.height;
        propTableObj3.x = 0;
        propTableObj3.y = (int) (propTableObj3.height * 2.2f);
        propTableObj4 = new ScreenSet.Obj();
        propTableObj4.width = propTableObj3.width;
        propTableObj4.height = propTableObj3.height;
        propTableObj4.x = 0;
        propTableObj4.y = (int) (propTableObj4.height * 3.3f);
        // The first page reuses rows 3, 2 and 1 for the rookie pack, its notice and propTable6.
        propTableObj5 = new ScreenSet.Obj(propTableObj3.x, propTableObj3.y,
                propTableObj3.width, propTableObj3.height);
        prop5InfoObj = new ScreenSet.Obj(propTableObj2.x, propTableObj2.y,
                propTableObj2.width, propTableObj2.height);
        propTableObj6 = new ScreenSet.Obj(propTableObj1.x, propTableObj1.y,
                propTableObj1.width, propTableObj1.height);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        // Music stops on pause and restarts on resume only while the music setting is on.
        if (game.isMusicOn()) {
            game.music.stop();
        }
    }

    @Override
    public void resume() {
        if (game.isMusicOn()) {
            game.music.play();
        }

    }

    @Override
    public void dispose() {
        sence.dispose();
        imgTitle.clear();
        atlasGui.dispose();
        imgAlpha.clear();
        imgBomb.clear();
        labAlpha.clear();
        labBomb.clear();
        alphaFont.dispose();
        bombFont.dispose();
        // Each row frees only its own two fonts; its images come from atlasGui, which is disposed
        // above.
        propTable3.dispose();
        propTable4.dispose();
        propTable1.dispose();
        propTable2.dispose();
        propTable5.dispose();
        propTable6.dispose();
        buttonBack.clear();
        moveFrame.dispose();
        font.dispose();
        stage.dispose();
    }

    /**
     * Points input back at this screen's stage without rebuilding anything the way show() does.
     */
    public void hasFocus() {
        Gdx.input.setInputProcessor(stage);

    }

    /**
     * Index 1 marks the rookie pack as owned and locks its button the same way show() does for a
     * saved purchase. Any type other than alpha adds to bombs: with 3 alphas, buying the 4-alpha
     * row gives 7, and then both counts are saved.
     */
    public void buySucess(int index, int nums, PropType propType) {
        if (index == 1) {
            propTable5.button.getStyle().checked = new TextureRegionDrawable(
                    atlasGui.findRegion("buy_button_clicked"));
            propTable5.button.clear();
            propTable5.button.setChecked(true);
            propSave.hasRookie();
        }
        if (propType == PropType.alpha) {
            alphaNums += nums;
        } else {
            bombNums += nums;
        }
        updateProp();
        propSave.saveAlphaNums(alphaNums);
        propSave.saveBombNums(bombNums);
    }

    /**
     * Item kinds sold here; each one maps to one of the two saved counters.
     */
    public enum PropType {
        bomb, alpha
    }

    /**
     * 方框中的一行商品：道具图、数量、价格和购买按钮
     *
     */
    private class PropTable {
        private int propNums;
        private float price;
        private PropType propType;
        private Image frame;
        private Image imgProp;
        private BitmapFont numsFont;
        private BitmapFont priceFont;
        private Label labNums;
        private Label labPrice;
        private Button button;
        private ScreenSet.Obj vectorProp;
        private ScreenSet.Obj vectorLabNums;
        private ScreenSet.Obj vectorLabPrice;
        private ScreenSet.Obj vectorButton;
        /**
         * Row rectangle in frame coordinates; the other vector rectangles are shifted by its x and
         * y.
         */
        private ScreenSet.Obj vector;

        /**
         * calculateLocation runs before the font is made because the font size comes from
         * vectorLabNums.height.
         */
        private PropTable(int x, int y, int width, int height, PropType propType,
                          int propNums, float price, int index) {
            vector = new ScreenSet.Obj(x, y, width, height);
            this.propType = propType;
            this.propNums = propNums;
            calculateLocation();
            this.price = price;
            frame = new Image(atlasGui.findRegion("mask"));
            // 道具图
            if (propType == PropType.bomb) {
                imgProp = new Image(atlasGui.findRegion("bomb"));
            } else {
                imgProp = new Image(atlasGui.findRegion("alpha"));
            }
            // 文字
            FreeTypeFontGenerator freeType = new FreeTypeFontGenerator(Gdx.files.internal("font/ziti.ttf"));
            FreeTypeFontParameter parm = new FreeTypeFontParameter();
            parm.flip = false;
            System.out.println(vectorLabNums.height);
            // The font size is a quarter of the count label height: a 133-high row gives an icon
            // 106 high and a size of 26.
            parm.size = (int) (vectorLabNums.height * 0.25f);
            parm.characters = ".x0123456789 元￥";
            FreeTypeBitmapFontData fontData = freeType.generateData(parm);
            numsFont = new BitmapFont(fontData, fontData.getTextureRegions(), false);
            priceFont = new BitmapFont(fontData, fontData.getTextureRegions(),
                    false);
            // numsFont frees the shared glyph textures when disposed.
            numsFont.setOwnsTexture(true);
            freeType.dispose();
            labNums = new Label("x" + String.valueOf(propNums), new LabelStyle(
                    numsFont, Color.WHITE));
            // Prices with no tenths display as integers: 20 gives ￥20元, while 0.1 gives ￥0.1元
            // because (int)(0.1f*10) is 1.
            labPrice = new Label("￥"
                    + ((int) (price * 10) % 10 == 0 ? String.valueOf((int) price)
                    : String.valueOf(price)) + "元", new LabelStyle(priceFont,
                    Color.WHITE));

            // 按钮
            button = new Button(
                    new TextureRegionDrawable(
                            atlasGui.findRegion("buy_button")),
                    new TextureRegionDrawable(
                            atlasGui.findRegion("buy_button_clicked")));
            button.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    game.playClick();
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Passes this row's index, amount and type together with the enclosing
                    // ShopFrame; buySucess takes the same index, amount and type.
                    game.sdk.buy(index, propNums, propType,
                            ShopFrame.this);
                }
            });
            vector.set(frame);
            vectorProp.set(imgProp);
            vectorLabNums.set(labNums);
            vectorLabPrice.set(labPrice);
            vectorButton.set(button);
            labNums.setAlignment(Align.center);
            labPrice.setAlignment(Align.center);
        }

        /**
         * Lays out the row: a square icon 80% of the row height at one eighth of the width, the
         * count label beside it, a button 40% high and 2.222 times as wide ending one eighth from
         * the right, and the price label filling the gap. For a 576 by 133 row: icon x 72, count x
         * 178 width 57, button x 387 width 117, price x 235 width 152.
         */
        private void calculateLocation() {
            vectorProp = new ScreenSet.Obj();
            vectorProp.height = (int) (vector.height * 0.8f);
            vectorProp.width = vectorProp.height;
            vectorProp.x = vector.width / 8;
            vectorProp.y = (vector.height - vectorProp.height) / 2;
            vectorLabNums = new ScreenSet.Obj();
            vectorLabNums.height = vectorProp.height;
            vectorLabNums.width = (int) (vector.width * 0.1f);
            vectorLabNums.x = vectorProp.x + vectorProp.width;
            vectorLabNums.y = vectorProp.y;
            vectorButton = new ScreenSet.Obj();
            vectorButton.height = (int) (vector.height * 0.4f);
            vectorButton.width = (int) (vectorButton.height * 2.222);
            vectorButton.x = vector.width - vector.width / 8
                    - vectorButton.width;
            vectorButton.y = (vector.height - vectorButton.height) / 2;
            vectorLabPrice = new ScreenSet.Obj();
            vectorLabPrice.height = vectorLabNums.height;
            vectorLabPrice.width = vectorButton.x - vectorLabNums.width
                    - vectorLabNums.x;
            vectorLabPrice.x = vectorLabNums.x + vectorLabNums.width;
            vectorLabPrice.y = vectorLabNums.y;
            // 加上本行的偏移

            vectorProp.x+=vector.x;
            vectorProp.y+=vector.y;
            vectorLabNums.x+=vector.x;
            vectorLabNums.y+=vector.y;
            vectorLabPrice.x+=vector.x;
            vectorLabPrice.y+=vector.y;
            vectorButton.x+=vector.x;
            vectorButton.y+=vector.y;
        }

        /**
         * The button is the only actor added with true; every other row actor passes false.
         */
        public void addToFrame(MoveFrame move) {

            move.addActor(frame, vector, false);
            move.addActor(imgProp, vectorProp, false);
            move.addActor(labNums, vectorLabNums, false);
            move.addActor(labPrice, vectorLabPrice, false);
            move.addActor(button, vectorButton, true);
        }

        /**
         * Frees the row's two fonts; the images and the button are not disposed here.
         */
        private void dispose() {
            numsFont.dispose();
            priceFont.dispose();
        }

        /**
         * Adds the row actors directly to the stage, frame first so the icon, labels and button
         * draw over it.
         */
        private void addedToStage() {
            stage.addActor(frame);
            stage.addActor(imgProp);
            stage.addActor(labNums);
            stage.addActor(labPrice);
            stage.addActor(button);
        }

    }
}
