/*
 * Shows a read-only, word-wrapped block of text styled like a label, used here for a plug-in's
 * description and for the selection-order line.
 */
package valdedex.app.InputSelection;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MessageArea extends JTextArea{

	public MessageArea(String message){
		this.setText(message);
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
		this.setFont(UIManager.getFont("Label.font"));
		this.setBackground(new JLabel().getBackground());
		this.setOpaque(false);
		this.setDisabledTextColor(Color.black);
		// Disabling blocks editing, and the disabled text colour set above keeps the text black
		// rather than greyed out.
		this.setEnabled(false);
		this.setLayout(new WrapLayout());
		this.setSize(new Dimension(300, 100));
		
	}
}
