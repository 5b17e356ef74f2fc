/*
 * Checks the game rules directly on a ColombianologosCentral, with no screens: scoring streaks,
 * the end-of-game exception, option shuffling, the score stack and the two XML readers. Before
 * each test a new central is built and reset, and its current question is one whose right answer
 * is option 2, so verificarRespuesta(2) counts as right and verificarRespuesta(0) as wrong.
 * Telefono.juego() runs first, so the MIDlet is already running inside the emulator when the
 * central is created.
 */
package QuataTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * Las reglas en que descansan los trabajos: puntajes, fin del juego, mezcla, pila de puntajes y lectores.
 */
public class ReglasTest {
    private ColombianologosCentral central;

    @Before
    public void centralNueva() throws Exception {
        // Starts the emulated MIDlet on the first call only; later tests reuse the same instance.
        Telefono.juego();
        central = new ColombianologosCentral();
        central.reiniciar();
        capsula pregunta = new capsula("Pregunta");
        pregunta.setRespuesta(2);
        central.setCapsulaActual(pregunta);
    }

    @Test
    public void rachasDeAciertosYErrores() {
        for (int i = 0; i < 4; i++) {
            central.verificarRespuesta(2);
        }
        // Each of the first four right answers gives 5, so the total is 20.
        assertEquals(20, central.getPuntajeActual());
        central.verificarRespuesta(2);
        // The fifth right answer in a row gives 15 instead of 5: 20 + 15 = 35.
        assertEquals(35, central.getPuntajeActual());
        // Each wrong answer takes 1 (35 - 4 = 31). The right answer that follows breaks the run of
        // errors and gives 5, so the total is 36.
        for (int i = 0; i < 4; i++) {
            central.verificarRespuesta(0);
        }
        central.verificarRespuesta(2);
        assertEquals(36, central.getPuntajeActual());
        // Five wrong answers in a row: the first four take 1 each and the fifth takes 11, so 36 -
        // 4 - 11 = 21.
        for (int i = 0; i < 5; i++) {
            central.verificarRespuesta(0);
        }
        assertEquals(21, central.getPuntajeActual());
        // An answer of -1 changes neither the score nor the total.
        central.verificarRespuesta(-1);
        assertEquals(21, central.getPuntajeActual());
    }

    @Test
    public void elSextoPaseSeguidoQuitaCincoYResponderCortaLaRacha() {
        // Five passes in a row cost nothing.
        for (int i = 0; i < 5; i++) {
            central.adicionarCantidadPasar();
        }
        assertEquals(0, central.getPuntajeActual());
        // The sixth pass in a row takes 5.
        central.adicionarCantidadPasar();
        assertEquals(-5, central.getPuntajeActual());
        // The final -6 is -5 minus 1 for the wrong answer. So passes seven to eleven cost nothing,
        // and the answer resets the count, which makes the pass after it a free first pass.
        for (int i = 0; i < 5; i++) {
            central.adicionarCantidadPasar();
        }
        central.verificarRespuesta(0);
        central.adicionarCantidadPasar();
        assertEquals(-6, central.getPuntajeActual());
    }

    @Test
    public void elJuegoTerminaALaMitadOConTodasVistas() throws Exception {
        // Keeps whatever the game thread throws, because an exception there would never reach
        // JUnit. join() waits for the thread to finish before the array is read.
        Throwable[] error = new Throwable[1];
        // con poca pila, como en el telefono: buscar una pregunta no vista no debe desbordarla
        Thread hilo = new Thread(null, () -> {
            try {
                for (int i = 0; i < 6; i++) {
                    central.proximaCapsula();
                }
            } catch (Throwable t) {
                error[0] = t;
            }
        }, "juego", 64 * 1024);
        hilo.start();
        hilo.join();
        assertEquals(null, error[0]);
        // The six calls must have given six different questions.
        assertEquals(6, new HashSet(central.getPasados()).size());
        // Six questions seen is half of them, so the next call ends the game with tipo 1.
        assertTipoFinal(1);
        // Marking indices 0 to 11 as seen leaves no question unseen, so the end becomes tipo 0.
        for (int i = 0; i < 12; i++) {
            central.addIndicePasado(new Integer(i));
        }
        assertTipoFinal(0);
    }

    /**
     * Fails if proximaCapsula returns normally; otherwise it checks which kind of end was thrown.
     */
    private void assertTipoFinal(int tipo) {
        try {
            central.proximaCapsula();
            fail("no termino el juego");
        } catch (ExcepcionMaximaCantidad ex) {
            assertEquals(tipo, ex.getTipo());
        }
    }

    @Test
    public void laMezclaConservaLaRespuestaCorrecta() {
        // Each loaded question and its shuffled copy must keep the same right-answer text and the
        // same options, in any order.
        Vector preguntas = central.getCapsulas().getCapsulas();
        for (int i = 0; i < preguntas.size(); i++) {
            capsula original = (capsula) preguntas.elementAt(i);
            capsula mezclada = original.getNuevaCapsula();
            assertEquals(original.getOpcion(original.getRespuesta()), mezclada.getOpcion(mezclada.getRespuesta()));
            assertEquals(new HashSet(original.getOpciones()), new HashSet(mezclada.getOpciones()));
        }
        // A question with four options and the answer in the last place covers shuffling with
        // fewer than five options and with the answer at the top index.
        capsula cuatro = new capsula("Pregunta con cuatro opciones");
        for (int i = 0; i < 4; i++) {
            cuatro.add("Opcion " + i);
        }
        cuatro.setRespuesta(3);
        capsula mezclada = cuatro.getNuevaCapsula();
        assertEquals("Opcion 3", mezclada.getOpcion(mezclada.getRespuesta()));
        assertEquals(new HashSet(cuatro.getOpciones()), new HashSet(mezclada.getOpciones()));
    }

    @Test
    public void pilaDePuntajes() {
        // A score of 0 is not recorded.
        assertFalse(central.addPuntaje("Ana", new Integer(0)));
        PilaPuntajes pila = new PilaPuntajes();
        assertTrue(pila.push(new usuario("Ana", 10)));
        // With Ana:10 on top, Beto's equal 10 is refused.
        assertFalse(pila.push(new usuario("Beto", 10)));
        // Ana's higher score replaces her own entry, so only one entry is left.
        assertTrue(pila.push(new usuario("Ana", 20)));
        assertEquals("[Ana:20]", pila.getUsuarios().toString());
        // Ten higher scores follow. Of the eleven entries, only ten come back, highest first, and
        // Ana:20, the lowest, is left out.
        for (int i = 1; i <= 10; i++) {
            pila.push(new usuario("J" + i, 20 + i));
        }
        usuario[] ordenados = pila.getUsuariosOrdenados();
        assertEquals(10, ordenados.length);
        assertEquals("J10:30", ordenados[0].toString());
        assertEquals("J1:21", ordenados[9].toString());
        assertEquals(30, pila.getPuntajeMayor());
    }

    @Test
    public void ambosLectoresDanLasMismasPreguntas() {
        // The SAX reader and the kxml reader must give the same twelve questions, in the same
        // order and with the same options.
        ColeccionCapsulas sax = new ColeccionCapsulas();
        new XmlReaderTest(sax).parse("phoneTest.xml");
        ColeccionCapsulas kxml = new ColeccionCapsulas();
        new XmlReaderExterno(kxml).parse("phoneTest.xml");
        assertEquals(12, sax.getCapsulas().size());
        assertEquals(12, kxml.getCapsulas().size());
        for (int i = 0; i < 12; i++) {
            capsula a = (capsula) sax.getCapsulas().elementAt(i);
            capsula b = (capsula) kxml.getCapsulas().elementAt(i);
            assertEquals(a.toString(), b.toString());
            assertEquals(a.getOpciones(), b.getOpciones());
        }
        // SAX entrega el texto en partes en una referencia a entidad
        sax = new ColeccionCapsulas();
        new XmlReaderTest(sax).parse("entidad.xml");
        kxml = new ColeccionCapsulas();
        new XmlReaderExterno(kxml).parse("entidad.xml");
        Vector opciones = ((capsula) sax.getCapsulas().elementAt(0)).getOpciones();
        // The option text must come back whole, with the entity resolved to "&".
        assertEquals("[San Andres & Providencia, Malpelo]", opciones.toString());
        assertEquals(opciones, ((capsula) kxml.getCapsulas().elementAt(0)).getOpciones());
    }
}
