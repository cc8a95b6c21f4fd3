/*
 * Common base for the argument input panels. It ties each panel to its plugin argument and gives
 * it a wrap layout, a default size and a border switch for flagging bad input. Subclasses supply
 * the view, the validity check, the message and the typed result.
 */
package valdedex.app.InputSelection;

import valdedex.xml.plugin.Argument;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public abstract class InputPanel<K> extends JPanel{
	protected static final Dimension defaultSize = new Dimension(350,250);
	/**
	 * Both borders are shared by all panels. setValidBorder and setInvalidBorder only swap between
	 * them.
	 */
	private static Border normalBorder = BorderFactory.createEtchedBorder(0);
	private static Border errorBorder = BorderFactory.createEtchedBorder(0, Color.RED, Color.BLACK);
	protected MessageArea topMessage = new MessageArea("");
	private Argument relatedArg;
	public Argument getArgument()
	{
		return relatedArg;
	}
	protected InputPanel(Argument basedOn)
	{
		relatedArg = basedOn;
		setValidBorder();
		setLayout(new WrapLayout());
		setSize(defaultSize);
		setMinimumSize(defaultSize);

	}

	protected InputPanel(Argument basedOn,String helpMessage)
	{
		this(basedOn);

		// The help text is shown indented by three spaces in the top message.
		topMessage.setText("   " + helpMessage);
	}

	public abstract void instantiateSelf();

	public abstract boolean isValidInput();

	public abstract String issueMessage();

	public void setValidBorder()
	{
		setBorder(normalBorder);
	}

	public void setInvalidBorder()
	{
		setBorder(errorBorder);
	}

	public abstract K getSelectedInput();
}
