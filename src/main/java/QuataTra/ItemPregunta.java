/*
 * Draws a question as a form item, wrapping it word by word into lines that fit a width, and sends
 * numeric key presses to the game. The size methods and paint all use getLineas, so the reported
 * height (line count times font height) matches what paint draws.
 */
package QuataTra;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Muestra la pregunta ajustada al ancho y pasa las teclas numericas al juego.
 */
public class ItemPregunta extends CustomItem {
    private String pregunta;
    private int ancho;
    private Colombianologos juego;
    private Font fuente;
    
    public ItemPregunta(String etiqueta, String pregunta, int ancho, Colombianologos juego) {
        super(etiqueta);
        this.pregunta = pregunta;
        this.ancho = ancho;
        this.juego = juego;
        this.fuente = Font.getDefaultFont();
    }
    
    protected int getMinContentWidth() {
        return ancho;
    }
    
    protected int getMinContentHeight() {
        return getPrefContentHeight(ancho);
    }
    
    protected int getPrefContentWidth(int alto) {
        return ancho;
    }
    
    protected int getPrefContentHeight(int anchoDado) {
        // A negative width means none was given, so the stored width is used; for example, three
        // lines at font height 15 give 45.
        return getLineas(anchoDado < 0 ? ancho : anchoDado).size() * fuente.getHeight();
    }
    
    protected void paint(Graphics g, int w, int h) {
        Vector lineas = getLineas(w);
        g.setFont(fuente);
        g.setColor(0x000000);
        for (int i = 0; i < lineas.size(); i++) {
            g.drawString((String)lineas.elementAt(i), 0, i * fuente.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
    
    /**
     * Las teclas 0 a 9 pasan o eligen la opcion, como en manejarTeclado.
     */
    protected void keyPressed(int tecla) {
        // Key codes KEY_NUM0 to KEY_NUM9 are consecutive, so subtracting KEY_NUM0 yields the digit
        // 0 to 9.
        if (tecla >= Canvas.KEY_NUM0 && tecla <= Canvas.KEY_NUM9) {
            juego.manejarTeclado(tecla - Canvas.KEY_NUM0);
        }
    }
    
    /**
     * Parte la pregunta en lineas que caben en el ancho dado.
     */
    private Vector getLineas(int anchoMaximo) {
        Vector lineas = new Vector();
        String linea = "";
        int inicio = 0;
        while (inicio < pregunta.length()) {
            int fin = pregunta.indexOf(' ', inicio);
            if (fin < 0) {
                fin = pregunta.length();
            }
            String palabra = pregunta.substring(inicio, fin);
            String prueba = linea.length() == 0 ? palabra : linea + " " + palabra;
            // A word starts a new line only when the current line is not empty, so a single word
            // wider than the limit still gets its own line.
            if (linea.length() > 0 && fuente.stringWidth(prueba) > anchoMaximo) {
                lineas.addElement(linea);
                linea = palabra;
            } else {
                linea = prueba;
            }
            // This skips the space, so two spaces in a row produce an empty word that adds an
            // extra space.
            inicio = fin + 1;
        }
        // The last line is always added, so an empty question still gives one empty line with one
        // font height.
        lineas.addElement(linea);
        return lineas;
    }
}
