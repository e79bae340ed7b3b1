package solomon.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * One page of a MoveFrameFactory, as large as its area. Actors are placed from the page's corner.
 */
public class MoveFrame extends Group {

	public MoveFrame(Stage stage, ScreenSet.Obj area){
		setSize(area.width, area.height);
	}

	/**
	 * place is read at the call, so one Obj may serve several actors. An actor that takes no
	 * touches lets a drag through to the pages.
	 */
	public void addActor(Actor actor, ScreenSet.Obj place, boolean touchable){
		place.set(actor);
		actor.setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
		addActor(actor);
	}

	public void finish(){
		// The page itself takes no touches; only its buttons do.
		setTouchable(Touchable.childrenOnly);
	}
}
