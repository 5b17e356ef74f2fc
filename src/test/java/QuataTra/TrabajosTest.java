/*
 * Exercises each feature end to end through the running MIDlet, with Telefono's helpers acting as
 * the player. Every test shares the one MIDlet and its record stores. Before each test, it waits
 * until no WaitScreen is current and erases the records; after each test, it waits again and calls
 * volverMenu. Scores follow the rules that ReglasTest checks, so a game of six right answers ends
 * at 40, and one right answer followed by passes ends at 5.
 */
package QuataTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.microedition.lcdui.WaitScreen;

/**
 * Un test por cada trabajo de ../shared/JOBS.md, por el MIDlet como lo usa el jugador.
 */
public class TrabajosTest {
    private Colombianologos juego;

    @Before
    public void borrarTodo() {
        juego = Telefono.juego();
        Telefono.esperar(d -> !(d instanceof WaitScreen));
        juego.borrarRegistro();
    }

    @After
    public void pararReloj() {
        Telefono.esperar(d -> !(d instanceof WaitScreen));
        Telefono.juego().volverMenu();
    }

    /** Beto termina con 5 y Ana con 40: dos records, el mayor al final. */
    private void jugarBetoYAna(String beto) {
        juego.commandAction(juego.getOkCommand3(), Telefono.jugar(beto, 1));
        juego.commandAction(juego.getOkCommand3(), Telefono.jugar("Ana", 6));
    }

    @Test
    public void inicioMuestraPresentacionYMenu() {
        // Calling startApp again shows the splash form once more.
        juego.startApp();
        Form presentacion = (Form) Telefono.esperar(d -> d == juego.getForm7());
        assertEquals("Colombianologos", presentacion.getTitle());
        assertNotNull(((ImageItem) presentacion.get(0)).getImage());
        juego.commandAction(juego.getOkCommand3(), presentacion);
        List menu = (List) Telefono.esperar(d -> d == juego.getList());
        assertEquals("Opciones", menu.getTitle());
        // The menu has seven entries.
        assertEquals(7, menu.size());
    }

    @Test
    public void cargaLasPreguntasDelCuestionario() {
        Vector preguntas = juego.getCentral().getCapsulas().getCapsulas();
        // The questionnaire gives 12 questions, and the first one's answer is checked by its text.
        assertEquals(12, preguntas.size());
        capsula primera = (capsula) preguntas.elementAt(0);
        assertEquals("Cual es la capital de Colombia?", primera.getPregunta());
        assertEquals("Bogota", primera.getOpcion(primera.getRespuesta()));
    }

    @Test
    public void nuevoJuegoPideNombreYMuestraLaPrimeraPregunta() {
        Telefono.menu("Nuevo");
        Alert alerta = (Alert) Telefono.esperar(d -> d == juego.getAlert1());
        assertEquals("Reiniciar", alerta.getTitle());
        juego.commandAction(juego.getOkCommand3(), alerta);
        Form nombre = (Form) Telefono.esperar(d -> d == juego.getForm1());
        assertEquals("Nuevo Colombianologo", nombre.getTitle());
        // An empty name leaves the name form on screen, with no question shown.
        juego.getTextField().setString("");
        juego.commandAction(juego.getOkCommand3(), nombre);
        assertSame(nombre, Telefono.actual());
        juego.getTextField().setString("Ana");
        juego.commandAction(juego.getOkCommand3(), nombre);
        Form pregunta = Telefono.esperarPregunta(nombre);
        // A question offers five options, and the typed name becomes the current user.
        assertEquals(5, ((ChoiceGroup) pregunta.get(1)).size());
        assertEquals("Ana", juego.getCentral().getUsuarioActual());
    }

    @Test
    public void responderSumaCincoOQuitaUno() {
        Form pregunta = Telefono.nuevoJuego("Ana");
        assertEquals("Acumulado: 0", pregunta.getTicker().getString());
        // Ticker trace: 0, then +5 for a right answer, then -1 for a wrong one, giving 4.
        pregunta = (Form) Telefono.responder(pregunta, true);
        assertEquals("Acumulado: 5", pregunta.getTicker().getString());
        pregunta = (Form) Telefono.responder(pregunta, false);
        assertEquals("Acumulado: 4", pregunta.getTicker().getString());
    }

    @Test
    public void pasarNoDaPuntos() {
        // A pass leaves the score at 0 and counts one pass.
        Form pregunta = (Form) Telefono.pasar(Telefono.nuevoJuego("Ana"));
        assertEquals("Acumulado: 0", pregunta.getTicker().getString());
        assertEquals(1, juego.getCentral().getCantidadPasar());
    }

    @Test
    public void laPreguntaSinRespuestaPasaSolaALos30Segundos() {
        Form pregunta = Telefono.nuevoJuego("Ana");
        // After 29 seconds the same question is still shown. The following wait, up to about ten
        // more seconds, must see a new question, and the skipped one counts as a pass.
        Telefono.dormir(29000);
        assertSame(pregunta, Telefono.actual());
        Telefono.esperarPregunta(pregunta);
        assertEquals(1, juego.getCentral().getCantidadPasar());
    }

    @Test
    public void teclasNumericasPasanOResponden() {
        Form pregunta = Telefono.nuevoJuego("Ana");
        ((ItemPregunta) pregunta.get(0)).keyPressed(Canvas.KEY_NUM0);
        pregunta = Telefono.esperarPregunta(pregunta);
        assertEquals(0, juego.getCentral().getPuntajeActual());
        assertEquals(1, juego.getCentral().getCantidadPasar());
        ((ItemPregunta) pregunta.get(0)).keyPressed(Canvas.KEY_NUM1 + juego.getCapsulaActual().getRespuesta());
        Telefono.esperarPregunta(pregunta);
        assertEquals(5, juego.getCentral().getPuntajeActual());
    }

    @Test
    public void suspenderGuardaElJuegoYVuelveAlMenu() throws Exception {
        // One right answer, so the score is 5 and the second question is on screen.
        Form pregunta = (Form) Telefono.responder(Telefono.nuevoJuego("Ana"), true);
        Vector pasados = juego.getCentral().getPasados();
        // The index added last is the question on screen. Suspending drops it from the seen list,
        // so it is not counted as seen.
        Object enPantalla = pasados.lastElement();
        juego.commandAction(juego.getItemCommand2(), pregunta);
        Telefono.esperar(d -> d == juego.getList());
        assertFalse(pasados.contains(enPantalla));
        // A new central reads back the saved user, score and seen list from the record stores.
        ColombianologosCentral guardado = new ColombianologosCentral();
        assertEquals("Ana", guardado.getUsuarioActual());
        assertEquals(5, guardado.getPuntajeActual());
        assertEquals(pasados, guardado.getPasados());
    }

    @Test
    public void continuarSigueConElJugadorOPideNombre() {
        Form pregunta = (Form) Telefono.responder(Telefono.nuevoJuego("Ana"), true);
        juego.commandAction(juego.getItemCommand2(), pregunta);
        Telefono.menu("Continuar");
        // Continuing shows the score of 5 again and adds the newly shown question, so two are
        // seen.
        pregunta = Telefono.esperarPregunta(pregunta);
        assertEquals("Acumulado: 5", pregunta.getTicker().getString());
        assertEquals(2, juego.getCentral().getPasados().size());
        juego.commandAction(juego.getItemCommand2(), pregunta);
        // With an empty current user, Continuar asks for a name instead of showing a question.
        juego.getCentral().setUsuarioActual("");
        Telefono.menu("Continuar");
        Telefono.esperar(d -> d == juego.getForm1());
    }

    @Test
    public void finDelJuegoFelicitaSoloSiSuperaElMayorPuntaje() {
        // The first game sets the top score, so it is congratulated. Beto's 5 is below 40, so his
        // end screen shows both scores.
        Form fin = (Form) Telefono.jugar("Ana", 6);
        assertEquals("Felicitaciones...!", fin.getTitle());
        juego.commandAction(juego.getOkCommand3(), fin);
        fin = (Form) Telefono.jugar("Beto", 1);
        assertEquals("Siga Intentandolo...", fin.getTitle());
        assertEquals("Mayor Puntaje:", fin.get(0).getLabel());
        assertEquals("40", ((StringItem) fin.get(0)).getText());
        assertEquals("Su Puntaje:", fin.get(1).getLabel());
        assertEquals("5", ((StringItem) fin.get(1)).getText());
    }

    @Test
    public void maximosPuntajesDelMayorAlMenor() {
        jugarBetoYAna("Beto");
        Telefono.menu("Maximos Puntajes");
        // Highest first: Ana:40 comes before Beto:5, even though Beto played first. Each entry has
        // an image.
        List lista = (List) Telefono.esperar(d -> d == juego.getList1());
        assertEquals(2, lista.size());
        assertEquals("Ana:40", lista.getString(0));
        assertEquals("Beto:5", lista.getString(1));
        assertNotNull(lista.getImage(1));
    }

    @Test
    public void borrarPuntajesSigueBorradoTrasReiniciar() {
        jugarBetoYAna("Beto");
        // A restart brings back the splash screen, so OK is pressed on form7 before the menu can
        // be used.
        juego = Telefono.salirYArrancar();
        juego.commandAction(juego.getOkCommand3(), juego.getForm7());
        Telefono.menu("Borrar Registro Puntajes");
        // Confirming the alert erases the scores at once. A second restart shows that the stack,
        // the seen list and the score stay empty.
        juego.commandAction(juego.getOkCommand3(), Telefono.esperar(d -> d == juego.getAlert()));
        assertEquals(0, juego.getCentral().getPila().getUsuarios().size());
        juego = Telefono.salirYArrancar();
        assertEquals(0, juego.getCentral().getPila().getUsuarios().size());
        assertEquals(0, juego.getCentral().getPasados().size());
        assertEquals(0, juego.getCentral().getPuntajeActual());
    }

    @Test
    public void respuestasDeLasPreguntasYaVistas() {
        Telefono.menu("Respuestas de ya pasados");
        Form respuestas = (Form) Telefono.esperar(d -> d == juego.getForm2());
        // With nothing seen yet, the form shows "No hay datos".
        assertEquals("No hay datos", ((StringItem) respuestas.get(0)).getText());
        juego.commandAction(juego.getBackCommand(), respuestas);
        // One wrong answer and one right answer are followed by a suspend on the third question,
        // which drops that question. The first two remain seen.
        Form pregunta = (Form) Telefono.responder(Telefono.nuevoJuego("Ana"), false);
        juego.commandAction(juego.getItemCommand2(), Telefono.responder(pregunta, true));
        Telefono.menu("Respuestas de ya pasados");
        // The same form2 object shows each seen question in the order they were seen, with its
        // question text and right answer. The OK command moves on to the next one.
        for (int i = 0; i < 2; i++) {
            int indice = ((Integer) juego.getCentral().getPasados().elementAt(i)).intValue();
            capsula vista = (capsula) juego.getCentral().getCapsulas().getCapsulas().elementAt(indice);
            assertEquals(vista.getPregunta() + "\n", ((StringItem) respuestas.get(0)).getText());
            assertEquals("Resp/ " + vista.getOpcion(vista.getRespuesta()), ((StringItem) respuestas.get(1)).getText());
            juego.commandAction(juego.getOkCommand(), respuestas);
        }
    }

    @Test
    public void instruccionesYAcercaDeVuelvenAlMenu() {
        Telefono.menu("Instrucciones");
        Form instrucciones = (Form) Telefono.esperar(d -> d == juego.getForm5());
        // Both forms return to the menu with the same back command.
        assertTrue(((StringItem) instrucciones.get(0)).getText().contains("La tecla cero sirve para pasar"));
        juego.commandAction(juego.getBackCommand2(), instrucciones);
        Telefono.menu("Acerca de Colombianologos");
        Form acerca = (Form) Telefono.esperar(d -> d == juego.getForm());
        assertTrue(((StringItem) acerca.get(0)).getText().startsWith("Colombianologos."));
        juego.commandAction(juego.getBackCommand2(), acerca);
        Telefono.esperar(d -> d == juego.getList());
    }

    @Test
    public void salirGuardaYElSiguienteArranqueRestaura() {
        // nombres con el separador de los registros
        jugarBetoYAna("Be|to");
        // Car|la answers two questions right (10 points) and suspends on the third.
        Form pregunta = (Form) Telefono.responder(Telefono.nuevoJuego("Car|la"), true);
        pregunta = (Form) Telefono.responder(pregunta, true);
        juego.commandAction(juego.getItemCommand2(), pregunta);
        Vector vistos = juego.getCentral().getPasados();
        // After the restart, the user, the right-answer count, the seen questions and both records
        // come back, and "|" inside the names survives. The records stay in the order they were
        // added, and the top score is 40.
        juego = Telefono.salirYArrancar();
        ColombianologosCentral central = juego.getCentral();
        assertEquals("Car|la", central.getUsuarioActual());
        assertEquals(2, central.getCantidadExito());
        assertEquals(2, central.getPasados().size());
        assertTrue(central.getPasados().containsAll(vistos));
        assertEquals("[Be|to:5, Ana:40]", central.getPila().getUsuarios().toString());
        assertEquals(40, central.getPuntajeMayor());
        juego.commandAction(juego.getOkCommand3(), juego.getForm7());
        Telefono.menu("Continuar");
        // Continuing after the splash shows the restored total of 10 on whatever question comes
        // up.
        assertEquals("Acumulado: 10", Telefono.esperarPregunta(null).getTicker().getString());
    }
}
