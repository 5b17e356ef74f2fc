/*
 * Plays the game the way a player would, through the MIDlet that MicroEmulator runs without a
 * window in this JVM. The emulator starts once, on the first call to juego(). The MIDlet is then
 * kept in a static field and replaced only when salirYArrancar starts it again. Every wait polls
 * the current screen every 50 ms, up to 200 times (about ten seconds), and fails the test if the
 * screen never appears. actual() first lets the display run its queued work, so a screen change
 * that was just requested can be seen. The menu, new-game, answer, pass and whole-game helpers are
 * built on these waits.
 */
package QuataTra;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.netbeans.microedition.lcdui.WaitScreen;

/**
 * Corre el MIDlet dentro de MicroEmulator sin ventana (record stores en memoria) y lo maneja como el jugador.
 */
class Telefono {
    /**
     * The running MIDlet that all tests share. salirYArrancar replaces it after a restart.
     */
    private static Colombianologos juego;

    interface Condicion {
        boolean cumple(Displayable d);
    }

    /**
     * Synchronized, so two callers cannot both start the emulator.
     */
    static synchronized Colombianologos juego() {
        if (juego == null) {
            // The system class loader is requested for the MIDlet, so the instanceof check in
            // esperarMIDlet compares against the same Colombianologos class the tests use.
            Headless.main(new String[]{"--appclassloader", "system", "QuataTra.Colombianologos"});
            esperarMIDlet(null);
        }
        return juego;
    }

    /** Sale con "Exit" del menu y el telefono vuelve a arrancar el MIDlet sobre los mismos record stores. */
    static Colombianologos salirYArrancar() {
        Colombianologos anterior = juego();
        // Exits through the menu's Exit command. The emulator then starts a new instance over the
        // same record stores.
        anterior.commandAction(anterior.getExitCommand3(), anterior.getList());
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // Waits for an instance other than the old one, so the exited MIDlet is not picked up
        // again.
        esperarMIDlet(anterior);
        return juego;
    }

    private static void esperarMIDlet(Colombianologos anterior) {
        // Tries 200 times at 50 ms, about ten seconds. Once the MIDlet is found, it also waits for
        // the splash form form7, so callers always start from that screen.
        for (int i = 0; i < 200; i++) {
            Object m = MIDletBridge.getCurrentMIDlet();
            if (m instanceof Colombianologos && m != anterior) {
                juego = (Colombianologos) m;
                esperar(d -> d == juego.getForm7());
                return;
            }
            dormir(50);
        }
        fail("el MIDlet no arranco");
    }

    /** La pantalla actual, cuando el telefono ya proceso los cambios de pantalla pendientes. */
    static Displayable actual() {
        // callSerially queues the countdown behind any screen changes already pending, so
        // getCurrent reads the screen they leave. If five seconds pass first, the screen is read
        // anyway.
        Display display = Display.getDisplay(juego());
        CountDownLatch procesados = new CountDownLatch(1);
        display.callSerially(procesados::countDown);
        try {
            procesados.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
        return display.getCurrent();
    }

    static Displayable esperar(Condicion c) {
        for (int i = 0; i < 200; i++) {
            Displayable d = actual();
            // The display can have no current screen yet.
            if (d != null && c.cumple(d)) {
                return d;
            }
            dormir(50);
        }
        // fail throws, so the return that follows exists only because the method must return a
        // value.
        fail("no aparecio la pantalla esperada; esta " + actual().getTitle());
        return null;
    }

    /** La pantalla que sigue a la espera, distinta de la anterior. */
    static Displayable esperarSiguiente(Displayable anterior) {
        // A WaitScreen shown in between does not count as the next screen.
        return esperar(d -> d != anterior && !(d instanceof WaitScreen));
    }

    static Form esperarPregunta(Displayable anterior) {
        // A question screen is recognised as a Form with exactly two items whose first item is an
        // ItemPregunta.
        return (Form) esperar(d -> d != anterior && d instanceof Form && ((Form) d).size() == 2
                && ((Form) d).get(0) instanceof ItemPregunta);
    }

    static void menu(String entrada) {
        List lista = juego().getList();
        // Waits until the menu list is on screen before choosing an entry.
        assertSame(lista, esperar(d -> d == lista));
        // Selects the entry whose text matches. If none matches, the selection is left as it was.
        for (int i = 0; i < lista.size(); i++) {
            if (lista.getString(i).equals(entrada)) {
                lista.setSelectedIndex(i, true);
            }
        }
        juego().commandAction(List.SELECT_COMMAND, lista);
    }

    static Form nuevoJuego(String nombre) {
        Colombianologos j = juego();
        menu("Nuevo");
        // Confirms the "Reiniciar" alert, types the name, confirms the name form, and then waits
        // for a question screen different from that form.
        j.commandAction(j.getOkCommand3(), esperar(d -> d == j.getAlert1()));
        j.getTextField().setString(nombre);
        j.commandAction(j.getOkCommand3(), esperar(d -> d == j.getForm1()));
        return esperarPregunta(j.getForm1());
    }

    /** Elige la opcion correcta o la siguiente a ella y confirma; devuelve la pantalla que sigue. */
    static Displayable responder(Form pregunta, boolean bien) {
        // The right index comes from the game itself. A wrong pick is the next option, wrapping
        // over five: a right answer of 4 gives a pick of 0.
        int correcta = juego().getCapsulaActual().getRespuesta();
        ((ChoiceGroup) pregunta.get(1)).setSelectedIndex(bien ? correcta : (correcta + 1) % 5, true);
        juego().commandAction(juego().getItemCommand(), pregunta);
        return esperarSiguiente(pregunta);
    }

    static Displayable pasar(Form pregunta) {
        juego().commandAction(juego().getItemCommand1(), pregunta);
        return esperarSiguiente(pregunta);
    }

    /** Un juego entero: acierta las primeras preguntas y pasa las demas; devuelve la pantalla final. */
    static Displayable jugar(String nombre, int aciertos) {
        Displayable d = nuevoJuego(nombre);
        // The question forms carry the "Acumulado" ticker, so the loop ends at the first screen
        // that has no ticker, and that screen is returned. The first aciertos questions are
        // answered right and the rest are passed.
        for (int i = 0; d.getTicker() != null; i++) {
            d = i < aciertos ? responder((Form) d, true) : pasar((Form) d);
        }
        return d;
    }

    /**
     * Wraps the interruption in an unchecked exception, so callers need no throws clause.
     */
    static void dormir(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
