package solomon.common;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * Shows its pages side by side in the area, clipped to it, the first page in view. A horizontal
 * drag moves the pages with the finger; on release they settle on the page that fills most of the
 * area. A drag that starts on a button cancels its click.
 */
public class MoveFrameFactory extends ScrollPane {
	private Stage stage;
	private Group pages;
	private ScreenSet.Obj area;

	public MoveFrameFactory(Stage stage, ScreenSet.Obj area){
		super(new Group());
		this.stage = stage;
		this.area = area;
		pages = (Group) getWidget();
		setScrollingDisabled(false, true);
		setOverscroll(false, false);
		setFlingTime(0);
	}

	public void addFrame(MoveFrame frame){
		frame.setPosition(pages.getChildren().size * area.width, 0);
		pages.addActor(frame);
	}

	public void finish(){
		pages.setSize(pages.getChildren().size * area.width, area.height);
		area.set(this);
		stage.addActor(this);
	}

	@Override
	public void act(float delta){
		super.act(delta);
		if(!isPanning())
			setScrollX(MathUtils.round(getScrollX() / area.width) * area.width);
	}

	public void dispose(){
		remove();
	}
}
