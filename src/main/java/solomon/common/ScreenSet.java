package solomon.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Screen layout in pixels. The screen size is also the world size of each default Stage, so an
 * Obj places an actor in screen pixels, y up.
 */
public class ScreenSet {

	public static int getScreenWidth(){
		return Gdx.graphics.getWidth();
	}

	public static int getScreenHeight(){
		return Gdx.graphics.getHeight();
	}

	public static void setCenterOfHorizonta(Obj o){
		o.x = (getScreenWidth() - o.width) / 2;
	}

	/**
	 * Places o just below ref, distance pixels apart.
	 */
	public static void setDownTo(Obj o, Obj ref, int distance){
		o.y = ref.y - distance - o.height;
	}

	//一个矩形：位置和大小
	public static class Obj{
		public int x;
		public int y;
		public int width;
		public int height;

		public Obj(){
		}

		public Obj(int width, int height){
			this.width = width;
			this.height = height;
		}

		public Obj(int x, int y, int width, int height){
			this(width, height);
			this.x = x;
			this.y = y;
		}

		public void set(Actor a){
			a.setBounds(x, y, width, height);
		}
	}
}
