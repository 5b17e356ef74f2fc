/*
 * Stand-in for the NetBeans MIDP component of the same name, which no registry serves:
 * a screen that shows an image and a text while its task runs off the UI thread, then
 * hands SUCCESS_COMMAND (FAILURE_COMMAND when the task threw) to its command listener.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.netbeans.microedition.util.SimpleCancellableTask;

/**
 * Extends Canvas directly, whereas the NetBeans WaitScreen extends AbstractInfoScreen.
 */
public class WaitScreen extends Canvas {
    public static final Command SUCCESS_COMMAND = new Command("Success", Command.OK, 0);
    public static final Command FAILURE_COMMAND = new Command("Failure", Command.BACK, 0);
    
    private final Display display;
    private CommandListener listener;
    private Image image;
    private String text;
    private SimpleCancellableTask task;
    
    public WaitScreen(Display display) {
        this.display = display;
    }
    
    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }
    
    public void setImage(Image image) {
        this.image = image;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    public void setTask(SimpleCancellableTask task) {
        this.task = task;
    }
    
    protected void showNotify() {
        new Thread() {
            public void run() {
                Command resultado = SUCCESS_COMMAND;
                try {
                    task.run();
                } catch (Exception ex) {
                    resultado = FAILURE_COMMAND;
                }
                final Command comando = resultado;
                display.callSerially(new Runnable() {
                    public void run() {
                        listener.commandAction(comando, WaitScreen.this);
                    }
                });
            }
        }.start();
    }
    
    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        int y = 0;
        if (image != null) {
            g.drawImage(image, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
            y = image.getHeight();
        }
        g.setColor(0x000000);
        g.drawString(text, getWidth() / 2, y + 4, Graphics.TOP | Graphics.HCENTER);
    }
}
