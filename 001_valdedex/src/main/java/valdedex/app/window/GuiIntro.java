package valdedex.app.window;

import valdedex.app.GuiConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * This class is the main class for implementing the universal splash window.
 * <p>
 * The splash graphic is loaded from the constant file specified in
 * SPLASH_WIN_PIC.
 * <p>
 * The constructor takes in the version string that will be displayed with the
 * window graphic.
 * 
 */
public class GuiIntro extends JWindow {

	// size, the same for all applications, unless changed here.
	private static final int SPLASH_WIN_WIDTH = 400;
	private static final int SPLASH_WIN_HEIGHT = 200;

	// picture file to use and text to display.
	private static final String SPLASH_WIN_PIC = "images/splash.png";
	private static final String SPLASH_WIN_TEXT = " - ";

	// default font to use
	private static final Font LABEL_FONT = new Font("SansSerif", Font.PLAIN, 13);

	// font to use to display the loading messages
	private static final Font LOADING_FONT = new Font("SansSerif", Font.PLAIN, 11);

	// width and height used
	private int win_width, win_height;

	// image for the splash window's main graphic
	private ImageIcon splash_pic;

	// set once the constructor has built the window
	// used to enable or disable the display of this window!
	private boolean built;

	private JProgressBar progressBar;

	private JLabel loading;

	/**
	 * Create the splash window with the default picture and size.
	 * <p>
	 * You can specify the following parameters:
	 * <ul>
	 * <li>progBarMaxValue is the max value of the loading screen
	 * <li>ver the program's version and other information
	 * </ul>
	 * 
	 * @param progBarMaxValue
	 *            the maximum progress bar value.
	 * @param ver
	 *            the message to display for the version string
	 */
	public GuiIntro(int progBarMaxValue, String ver) {
		// SPLASH_WIN_TEXT is passed as the text argument, which this constructor never reads.
		this(SPLASH_WIN_PIC, SPLASH_WIN_WIDTH, SPLASH_WIN_HEIGHT,
				SPLASH_WIN_TEXT, progBarMaxValue, ver);
	}

	/**
	 * Create a splash window based on the settings from the parameters.
	 * 
	 * @param image_file
	 *            picture drawn as the window background
	 * @param width
	 *            window width
	 * @param height
	 *            window height
	 * @param text
	 *            not used
	 * @param progBarMaxValue
	 *            the maximum progress bar value
	 * @param ver
	 *            the version string to display
	 */
	public GuiIntro(String image_file, int width, int height, String text,
			int progBarMaxValue, String ver) {
		win_width = width;
		win_height = height;
		// load the picture.
		splash_pic = GuiConstants.loadIcon(image_file);
		// background panel drawing the splash picture
		BackgroundContentPane background = new BackgroundContentPane();
		// With a null layout, every child must be placed with setBounds or it will not appear.
		background.setLayout(null);
		// create labels for version information
		JLabel version = new JLabel(ver);
		version.setFont(LABEL_FONT);
		version.setForeground(Color.WHITE);
		background.add(version);
		// These positions are absolute pixels for the default 400 by 200 window, so they do not
		// move when another size is used.
		version.setBounds(140, 115, 150, 30);
		// add the progress bar
		progressBar = new JProgressBar();
		background.add(progressBar);
		progressBar.setBounds(150, 140, 100, 10);
		// Each call to setTextAndUpdateBar adds one step, so the bar is full after progBarMaxValue
		// calls.
		progressBar.setMaximum(progBarMaxValue);
		progressBar.setValue(0);
		loading = new JLabel();
		loading.setFont(LOADING_FONT);
		loading.setForeground(Color.WHITE);
		background.add(loading);
		loading.setBounds(130, 151, 200, 30);

		// add in the main interface
		this.add(background);

		// valid!
		built = true;
	}

	/**
	 * Advance the progress bar by one step and show what is being loaded.
	 */
	public void setTextAndUpdateBar(String text) {
		// Values past the maximum are clamped by the bar's model, so extra calls leave it full.
		progressBar.setValue(progressBar.getValue() + 1);
		loading.setText("Loading " + text);
	}

	/**
	 * Utility function to center a window on the screen.
	 * 
	 * @return true on success
	 */
	public boolean center_on_screen() {
		Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
		if (screen_size == null) {
			return false;
		}
		// For a 1920 by 1080 screen and a 400 by 200 window this gives (760, 440). A window larger
		// than the screen gives a negative position.
		int x_pos = (screen_size.width - win_width) / 2;
		int y_pos = (screen_size.height - win_height) / 2;
		setLocation(x_pos, y_pos);
		return true;
	}

	/**
	 * Create the splash window based on the settings established in the
	 * constructor.
	 */
	public void show_splash_window() {
		// built is set only at the end of the constructor.
		if (!built) {
			return;
		}
		// The size comes from the constructor arguments, not from pack, because the null layout
		// gives no preferred size.
		setSize(win_width, win_height);
		center_on_screen();
		// make sure the window is visibile
		this.setVisible(true);
		this.toFront();
	}

	/**
	 * Hide the splash screen.
	 */
	public void hide_splash_window() {
		setVisible(false);
	}

	// /////////////////////////////////////////////////////////////////////////
	// NESTED CLASSES IN THIS CLASS
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Panel that draws the splash picture scaled to its size.
	 */
	private class BackgroundContentPane extends JPanel {

		public BackgroundContentPane() {
			super();
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// The picture is stretched to fill the whole panel. If it could not be loaded, only
			// the plain background is painted.
			if (splash_pic != null) {
				g.drawImage(splash_pic.getImage(), 0, 0, this.getWidth(),
						this.getHeight(), this);
			}
		}
	}

	// END--class BackgroundContentPane
}
