package QuataTra;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.WaitScreen;
import org.netbeans.microedition.util.Executable;
import org.netbeans.microedition.util.SimpleCancellableTask;

public class Colombianologos extends MIDlet implements CommandListener, ItemCommandListener {
    
    private boolean midletPaused = false;
    private Command okCommand;
    private Command backCommand2;
    private Command backCommand;
    private Command okCommand3;
    private Command exitCommand3;
    private Command itemCommand1;
    private Command itemCommand2;
    private Command itemCommand;
    private Alert alert1;
    private Form form;
    private Alert alert;
    private List list;
    private Form form2;
    private StringItem stringItem;
    private WaitScreen waitScreen;
    private Form form1;
    private TextField textField;
    private Form form5;
    private Form form3;
    private StringItem stringItem1;
    private StringItem stringItem2;
    private ChoiceGroup choiceGroup;
    private Form form4;
    private StringItem stringItem3;
    private StringItem stringItem4;
    private Form form6;
    private ImageItem imageItem;
    private List list1;
    private Form form7;
    private ImageItem imageItem1;
    private SimpleCancellableTask task;
    private Image image3;
    private Image image;
    private Font font1;
    private Ticker ticker;
    private Image image1;
    private Form formato;
    private int cantidadNoExito = 0;
    private int cantidadPasar = 0;
    private int cantidadExito = 0;
    private capsula capsulaActual;
    private ChoiceGroup opciones;
    private ColombianologosCentral central;
    
    private int indiceSeleccionado;
    
    //timepor para controlar el tiempo limite de preguntas contestadas
    private long stampa;
    private Timer temporizador;
    private TareaParalela tp;
    
    //conjunto de iconos de aplicacion
    private String [] iconos = {"/QuataTra/recursos/acordeonOro.png", "/QuataTra/recursos/acordeonOro2.png"};
    
    public int getIndiceSeleccionado() {
        return indiceSeleccionado;
    }
    
    public void setIndiceSeleccionado(int indiceSeleccionado) {
        this.indiceSeleccionado = indiceSeleccionado;
    }
    
    /**
     * Takes one of the CAPSULA_ constants below and is set by siguienteCapsula before each call to
     * mostrarCapsula.
     */
    private int estado;
    public static final int CAPSULA_NO_FINAL = 0;
    public static final int CAPSULA_FINAL_TOTAL = 1;
    public static final int CAPSULA_FINAL_PARCIAL = 2;
    
    public int getEstado() {
        return estado;
    }
    
    public void setEstado(int estado) {
        this.estado = estado;
    }
    
    /**
     * Inicializa el administrador de capsulas y el temporizador.
     */
    public Colombianologos() {
        // If the central cannot be built, central stays null. startMIDlet, resumeMIDlet and
        // getCentral retry the construction later.
        try {
            central = new ColombianologosCentral();
            temporizador = new Timer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Aumenta la cantidad de No exito consecutivos.
     */
    public void adicionarCantidadNoExito() {
        central.adicionarCantidadNoExito();
    }
    
    /**
     * resetea a cero el contador de No Exito.
     */
    public void resetearCantidadNoExito() {
        central.resetearCantidadNoExito();
    }
    
    /**
     * Aumenta la cantidad de preguntas pasadas consecutivas.
     */
    public void adicionarCantidadPasar() {
        central.adicionarCantidadPasar();
    }
    
    /**
     * resetea a cero el contador de preguntas pasadas consecutivas.
     */
    public void resetearCantidadPasar() {
        central.resetearCantidadPasar();
    }
    
    /**
     * Aumenta la cantidad de preguntas exitosas consecutivas.
     */
    public void adicionarCantidadExito() {
        central.adicionarCantidadExito();
    }
    
    /**
     * resetea a cero el contador de exitos.
     */
    public void resetearCantidadExito() {
        central.resetearCantidadExito();
    }
    
    /**
     * Metodo llamado sobre el inicio del midlet.
     */
    private void initialize() {
    }
    
    /**
     * inicia el midlet.
     */
    public void startMIDlet() {
        if (central == null) {
            try {
                central = new ColombianologosCentral();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        switchDisplayable(null, getForm7());
    }
    
    /**
     * reanuda el midlet.
     */
    public void resumeMIDlet() {
        if (central == null) {
            try {
                central = new ColombianologosCentral();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * This method should return an instance of the display.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }
    
    /**
     * This method should exit the midlet.
     */
    public void exitMIDlet() {
        // destroyApp calls toRMS again, so the state is written twice on exit.
        getCentral().toRMS();
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Muestra la pantalla indicada, precedida por la alerta si no es nula.
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            display.setCurrent(alert, nextDisplayable);
        }
    }
    
    /**
     * Dispatch is by screen first, because backCommand2 and okCommand3 are shared by many screens
     * and mean different things on each.
     */
    public void commandAction(Command command, Displayable displayable) {
        // The alerts carry their own OK and Back commands and are shown with Alert.FOREVER, so
        // they stay up until one of these branches handles them.
        if (displayable == alert) {
            if (command == backCommand2) {
                volverMenu();
            } else if (command == okCommand3) {
                borrarRegistro();
            }
            
        } else if (displayable == alert1) {
            if (command == backCommand2) {
                
                volverMenu();
            } else if (command == okCommand3) {
                switchDisplayable(null, getForm1());
            }
        } else if (displayable == form) {
            if (command == backCommand2) {
                
                volverMenu();
            }
        } else if (displayable == form1) {
            if (command == backCommand2) {
                
                volverMenu();
            } else if (command == okCommand3) {
                reiniciar();
                nuevoJuego();
            }
        } else if (displayable == form2) {
            if (command == backCommand) {
                volverMenu();
            } else if (command == okCommand) {
                mostrarRespuestasPasados();
            }
        } else if (displayable == form3) {
            if (command == itemCommand) {
                choiceGroup.getSelectedIndex();
                confirmarRespuesta();
            } else if (command == itemCommand1) {
                pasarPregunta();
            } else if (command == itemCommand2) {
                suspenderJuego();
            }
        } else if (displayable == form4) {
            if (command == okCommand3) {
                volverMenu();
            }
        } else if (displayable == form5) {
            if (command == backCommand2) {
                volverMenu();
            }
        } else if (displayable == form6) {
            if (command == okCommand3) {
                volverMenu();
            }
        } else if (displayable == form7) {
            if (command == exitCommand3) {
                exitMIDlet();
            } else if (command == okCommand3) {
                volverMenu();
            }
        } else if (displayable == list) {
            if (command == List.SELECT_COMMAND) {
                listAction();
            } else if (command == exitCommand3) {
                exitMIDlet();
            }
        } else if (displayable == list1) {
            if (command == List.SELECT_COMMAND) {
                list1Action();
            } else if (command == backCommand2) {
                volverMenu();
            }
        } else if (displayable == waitScreen) {
            // The wait screen's task has an empty executable, so it has no work to do. Its
            // SUCCESS_COMMAND is what advances to the next question after an answer or a pass.
            if (command == WaitScreen.FAILURE_COMMAND) {
                switchDisplayable(null, getList());
            } else if (command == WaitScreen.SUCCESS_COMMAND) {
                siguienteCapsula();
            }
        }
    }
    
    public capsula getCapsulaActual() {
        return capsulaActual;
    }
    
    private void setCapsulaActual(capsula capsula) {
        capsulaActual = capsula;
    }
    
    /**
     * Metodo que inicializa la aplicacion al estado inicial.
     */
    public void reiniciar() {
        // Reads the textField field directly, so form1 must have been built before this runs. The
        // only caller shown here is form1's OK command, which guarantees that. An empty name
        // leaves the game unchanged.
        if (!textField.getString().equals("")) {
            central.reiniciar();
            setUsuarioActual();
        }
    }
    
    /**
     * Returns an initiliazed instance of list component.
     * @return the initialized component instance
     */
    public List getList() {
        if (list == null) {
            list = new List("Opciones", List.IMPLICIT);
            list.append("Continuar", null);
            list.append("Nuevo", null);
            list.append("Maximos Puntajes", null);
            list.append("Borrar Registro Puntajes", null);
            list.append("Respuestas de ya pasados", null);
            list.append("Instrucciones", null);
            list.append("Acerca de Colombianologos", null);
            list.addCommand(getExitCommand3());
            list.setCommandListener(this);
            // The array length must equal the number of entries appended above, which is seven.
            list.setSelectedFlags(new boolean[]{false, false, false, false, false, false, false});
            
            list.setFont(0, getFont1());
            list.setFont(1, getFont1());
            list.setFont(2, getFont1());
            list.setFont(3, getFont1());
            list.setFont(4, getFont1());
            list.setFont(5, getFont1());
            list.setFont(6, getFont1());
            
            
        }
        return list;
    }
    
    /**
     * Performs an action assigned to the selected list element in the List component.
     */
    public void listAction() {
        // Leaving play through the menu must stop the question timeout, or pasarPregunta would
        // still fire later.
        if (temporizador != null) {
            temporizador.cancel();
        }
        // Actions are chosen by the visible label. Renaming an entry in getList requires changing
        // the matching string here too.
        String __selectedString = getList().getString(getList().getSelectedIndex());
        
        if (__selectedString != null) {
            if (__selectedString.equals("Continuar")) {
                continuarJuego();
            } else if (__selectedString.equals("Nuevo")) {
                switchDisplayable(getAlert1(), getList());
            } else if (__selectedString.equals("Maximos Puntajes")) {
                mostrarMaximosPuntajes();
            } else if (__selectedString.equals("Borrar Registro Puntajes")) {
                switchDisplayable(getAlert(), getList());
            } else if (__selectedString.equals("Respuestas de ya pasados")) {
                mostrarRespuestasPasados();
            } else if (__selectedString.equals("Instrucciones")) {
                switchDisplayable(null, getForm5());
            } else if (__selectedString.equals("Acerca de Colombianologos")) {
                switchDisplayable(null, getForm());
            }
        }
    }
    
    /**
     * Returns an initiliazed instance of okCommand3 component.
     * @return the initialized component instance
     */
    public Command getOkCommand3() {
        if (okCommand3 == null) {
            okCommand3 = new Command("Ok", Command.OK, 0);
        }
        return okCommand3;
    }
    
    /**
     * Returns an initiliazed instance of exitCommand3 component.
     * @return the initialized component instance
     */
    public Command getExitCommand3() {
        if (exitCommand3 == null) {
            exitCommand3 = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand3;
    }
    
    public void setUsuarioActual() {
        String nombre = textField.getString();
        central.setUsuarioActual(nombre);
    }
    
    /**
     * Returns an initiliazed instance of form1 component.
     * @return the initialized component instance
     */
    public Form getForm1() {
        if (form1 == null) {
            form1 = new Form("Nuevo Colombianologo", new Item[]{getTextField()});
            form1.addCommand(getOkCommand3());
            form1.addCommand(getBackCommand2());
            form1.setCommandListener(this);
        }
        return form1;
    }
    
    /**
     * Returns an initiliazed instance of textField component.
     * @return the initialized component instance
     */
    public TextField getTextField() {
        if (textField == null) {
            // Names are limited to 32 characters.
            textField = new TextField("Ingrese su Nombre:", null, 32, TextField.NON_PREDICTIVE | TextField.INITIAL_CAPS_WORD);
        }
        return textField;
    }
    
    /**
     * muestra la pantalla de espera.
     */
    public void mostrarEspera() {
        switchDisplayable(null, getWaitScreen());
    }
    
    /**
     * Returns an initiliazed instance of form5 component.
     * @return the initialized component instance
     */
    public Form getForm5() {
        if (form5 == null) {
            String instruccion = "¿Que tanto conoces de Colombia?\n";
            instruccion += "Averigualo con Colombianologos.\n";
            instruccion += "Por cada pregunta correcta contestada obtendras 5 puntos,\n";
            instruccion += "por cada pregunta incorrecta contestada perderas 1 punto,\n";
            instruccion += "por cada 5 preguntas contestadas correctamente seguidamente ganaras 10 puntos adicionales.\n";
            instruccion += "por cada 5 preguntas contestadas incorrectamente seguidamente perderas 10 puntos.\n";
            instruccion += "No ganaras ni perderas puntos si dejas pasar la pregunta,\n";
            instruccion += "sin contestarla, pero si dejas pasar 5 preguntas seguidas perderas 5 puntos.\n";
            instruccion += "Utiliza las teclas de navegacion para desplazarte entre las posibles respuestas.\n";
            instruccion += "Si estas posicionado en la pregunta, puedes usar el teclado numerico para responder.\n";
            instruccion += "La tecla cero sirve para pasar sin responder.\n";
            instruccion += "Tienes  5 segundos para responder cada pregunta.\n";
            instruccion += "Acepta el reto y ganate el Totem de Oro Virtual\n";
            instruccion += "Mas informacion en : \n  http://www.juegosandinos.example\n";
            form5 = new Form("Instrucciones");
            form5.addCommand(getBackCommand2());
            form5.setCommandListener(this);
            form5.append(instruccion);
        }
        return form5;
    }
    
    /**
     * Muestra la proxima pregunta posible.
     */
    public void mostrarCapsula() {
        // Any state other than CAPSULA_NO_FINAL ends the game and saves the score.
        if (getEstado() == CAPSULA_NO_FINAL) {
            capsula newCap = central.getCapsulaActual();
            String[] elementos = new String[newCap.getOpciones().size()];
            for (int i = 0; i < newCap.getOpciones().size(); i++) {
                elementos[i] = newCap.getOpcion(i);
            }
            
            // A cancelled java.util.Timer cannot schedule again, and volverMenu, listAction and
            // siguienteCapsula all cancel it. A fresh Timer is therefore created for every
            // question shown.
            temporizador = new Timer();
            // The stamp and the schedule are taken together. The task checks elapsed time against
            // 30000 ms and runs 31000 ms later, so the 1000 ms margin keeps it above the limit.
            tp = new TareaParalela(this, System.currentTimeMillis());
            temporizador.schedule(tp, 31000);
            
            capsula cap = getCapsulaActual();
            cambiarForm3(cap.getPregunta(), cap.getTipo(), central.getPuntajeActual(), elementos);
            switchDisplayable(null, getForm3());
        } else {
            finalizarJuego();
        }
    }
    
    /**
     * Muestra los usuarios con mayores puntajes.
     */
    public void mostrarMaximosPuntajes() {
        int k = 0;
        if (list1 == null) {
            list1 = getList1();
        }
        PilaPuntajes pila = central.getPila();
        usuario[] users = pila.getUsuariosOrdenados();
        // Rebuilt on every call, so the list always reflects the current contents of the stack.
        list1.deleteAll();
        for (int i = 0; i < users.length; i++) {
            try {
                usuario user = users[i];
                // The first user in sorted order gets the first icon, and every other user gets
                // the second.
                Image imageN = Image.createImage(i == 0 ? iconos[0] : iconos[1]);
                list1.append(user.toString(), imageN);
                // k counts only entries that were appended. If loading an icon fails, that user is
                // skipped and the indices stay aligned. For example, if user 1 fails, user 2 lands
                // at index 1 with k equal to 1.
                list1.setSelectedIndex(k, false);
                k++;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        switchDisplayable(null, getList1());
    }
    
    /**
     * Finaliza Juego.
     */
    public void finalizarJuego() {
        guardarPuntaje();
    }
    
    /**
     * Returns an initiliazed instance of itemCommand component.
     * @return the initialized component instance
     */
    public Command getItemCommand() {
        if (itemCommand == null) {
            itemCommand = new Command("Confirmar", Command.ITEM, 0);
        }
        return itemCommand;
    }
    
    /**
     * Returns an initiliazed instance of itemCommand1 component.
     * @return the initialized component instance
     */
    public Command getItemCommand1() {
        if (itemCommand1 == null) {
            itemCommand1 = new Command("Pasar", Command.ITEM, 0);
        }
        return itemCommand1;
    }
    
    /**
     * Returns an initiliazed instance of itemCommand2 component.
     * @return the initialized component instance
     */
    public Command getItemCommand2() {
        if (itemCommand2 == null) {
            itemCommand2 = new Command("Suspender", Command.ITEM, 0);
        }
        return itemCommand2;
    }
    
    /**
     * Confirma la posible respuesta seleccionada al usuario actual.
     */
    public void confirmarRespuesta() {
        // The pass streak is reset before the answer is checked. The success and failure counters
        // are left to verificarRespuesta.
        int indice = choiceGroup.getSelectedIndex();
        resetearCantidadPasar();
        central.verificarRespuesta(indice);
        mostrarEspera();
    }
    
    /**
     * Salta la pregunta mostrada actualmente.
     */
    public void pasarPregunta() {
        // A pass breaks both the success and failure streaks and extends the pass streak.
        resetearCantidadExito();
        resetearCantidadNoExito();
        adicionarCantidadPasar();
        mostrarEspera();
    }
    
    /**
     * Salva el estado actual de la aplicacion.
     */
    public void suspenderJuego() {
        // The removal must come before toRMS so that the saved state excludes the removed entry.
        getCentral().borrarUltimoEnPasado();
        getCentral().toRMS();
        volverMenu();
    }
    
    public ColombianologosCentral getCentral() {
        if (central == null) {
            try {
                central = new ColombianologosCentral();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return central;
    }
    
    /**
     * Continua el ultimo estado de la aplicacion.
     */
    public void continuarJuego() {
        // With no current user, the player is sent to the name form instead of resuming.
        if (central.getUsuarioActual() == null || central.getUsuarioActual().equals("")) {
            switchDisplayable(null, getForm1());
        } else {
            central = getCentral();
            mostrarEspera();
        }
    }
    
    /**
     * Inicia un juego Nuevo para otro usuario.
     */
    public void nuevoJuego() {
        // An empty name sends the player back to the name form without resetting anything.
        if (!getTextField().getString().equals("")) {
            central.reiniciar();
            String nombre = getTextField().getString();
            central.setUsuarioActual(nombre);
            mostrarEspera();
        } else {
            switchDisplayable(null, getForm1());
        }
    }
    
    /**
     * Guarda el puntaje acumulado por el usuario actual.
     */
    public void guardarPuntaje() {
        String user = central.getUsuarioActual();
        int puntaje = central.getPuntajeActual();
        // A true result shows the congratulations screen. Otherwise the best score and the
        // player's score are shown side by side.
        if (central.addPuntaje(user, new Integer(puntaje))) {
            switchDisplayable(null, getForm6());
        } else {
            cambiarForm4();
            switchDisplayable(null, getForm4());
        }
    }
    
    /**
     * Returns an initiliazed instance of stringItem1 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("Elija la Opcion Correcta", getCapsulaActual() != null ? getCapsulaActual().getPregunta() : "");
        }
        return stringItem1;
    }
    
    /**
     * Returns an initiliazed instance of form3 component.
     * @return the initialized component instance
     */
    public Form getForm3() {
        if (form3 == null) {
            form3 = new Form("Colombianologos", new Item[]{getStringItem2(), getStringItem1(), getChoiceGroup()});
            form3.setTicker(getTicker());
            form3.addCommand(getItemCommand());
            form3.addCommand(getItemCommand1());
            form3.addCommand(getItemCommand2());
            form3.setCommandListener(this);
        }
        return form3;
    }
    
    /**
     * Returns an initiliazed instance of choiceGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceGroup() {
        if (choiceGroup == null) {
            choiceGroup = new ChoiceGroup("Opciones", ChoiceGroup.EXCLUSIVE);
            choiceGroup.setFitPolicy(Choice.TEXT_WRAP_ON);
            choiceGroup.setItemCommandListener(this);
        }
        return choiceGroup;
    }
    
    /**
     * Returns an initiliazed instance of stringItem2 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem2() {
        if (stringItem2 == null) {
            stringItem2 = new StringItem("Acumulado:", null);
        }
        return stringItem2;
    }
    
    /**
     * Returns an initiliazed instance of form4 component.
     * @return the initialized component instance
     */
    public Form getForm4() {
        if (form4 == null) {
            form4 = new Form("Siga Intentandolo...", new Item[]{getStringItem3(), getStringItem4()});
            form4.addCommand(getOkCommand3());
            form4.setCommandListener(this);
        }
        return form4;
    }
    
    public void cambiarForm4() {
        // getForm4 is what creates stringItem3 and stringItem4. Building the form first ensures
        // both items exist before setText.
        if (form4 == null) {
            form4 = getForm4();
        }
        int puntA = central.getPuntajeActual();
        int puntMay = central.getPuntajeMayor();
        stringItem3.setText(Integer.toString(puntMay));
        stringItem4.setText(Integer.toString(puntA));
    }
    
    /**
     * Returns an initiliazed instance of stringItem3 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem3() {
        if (stringItem3 == null) {
            stringItem3 = new StringItem("Mayor Puntaje:", null, StringItem.PLAIN);
        }
        return stringItem3;
    }
    
    /**
     * Returns an initiliazed instance of stringItem4 component.
     * @return the initialized component instance
     */
    public StringItem getStringItem4() {
        if (stringItem4 == null) {
            stringItem4 = new StringItem("Su Puntaje:", null);
        }
        return stringItem4;
    }
    
    /**
     * Returns an initiliazed instance of form6 component.
     * @return the initialized component instance
     */
    public Form getForm6() {
        if (form6 == null) {
            form6 = new Form("Felicitaciones...!", new Item[]{getImageItem()});
            form6.addCommand(getOkCommand3());
            form6.setCommandListener(this);
        }
        return form6;
    }
    
    /**
     * Returns an initiliazed instance of form7 component.
     * @return the initialized component instance
     */
    public Form getForm7() {
        if (form7 == null) {
            form7 = new Form("Colombianologos", new Item[]{getImageItem1()});
            form7.addCommand(getOkCommand3());
            form7.addCommand(getExitCommand3());
            form7.setCommandListener(this);
        }
        return form7;
    }
    
    /**
     * Returns an initiliazed instance of imageItem component.
     * @return the initialized component instance
     */
    public ImageItem getImageItem() {
        if (imageItem == null) {
            imageItem = new ImageItem("", getImage1(), ImageItem.LAYOUT_DEFAULT, "<Missing Image>");
        }
        return imageItem;
    }
    
    /**
     * Returns an initiliazed instance of image1 component.
     * @return the initialized component instance
     */
    public Image getImage1() {
        if (image1 == null) {
            try {
                image1 = Image.createImage("/QuataTra/recursos/acordeonOroAn.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // getCurrent() must not be null. This runs the first time the congratulations screen
            // is built, while the wait screen is current. Widths below 200 keep the image loaded
            // just above.
            int widthScreen = getDisplay().getCurrent().getWidth();
            try {
                
                if(widthScreen >= 200 && widthScreen < 300){
                    image1 = Image.createImage("/QuataTra/recursos/acordeonOroAn.png");
                } else if ( widthScreen >= 300){
                    image1 = Image.createImage("/QuataTra/recursos/acordeonOroAn.png");
                }
                
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image1;
    }
    
    /**
     * Returns an initiliazed instance of list1 component.
     * @return the initialized component instance
     */
    public List getList1() {
        if (list1 == null) {
            list1 = new List("Mayores Puntajes", List.IMPLICIT);
            list1.addCommand(getBackCommand2());
            list1.setCommandListener(this);
        }
        return list1;
    }
    
    /**
     * Performs an action assigned to the selected list element in the List component.
     */
    public void list1Action() {
        getList1().getString(getList1().getSelectedIndex());
    }
    
    /**
     * Returns an initiliazed instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        if (form == null) {
            String acercaDe = "Colombianologos.\n";
            acercaDe += "Version : 1.0.0.\n";
            acercaDe += "Proveedor : Juegos Andinos S.A.S";
            form = new Form("Acerca de Colombianologos");
            form.addCommand(getBackCommand2());
            form.setCommandListener(this);
            form.append(acercaDe);
        }
        return form;
    }
    
    /**
     * Returns an initiliazed instance of alert component.
     * @return the initialized component instance
     */
    public Alert getAlert() {
        if (alert == null) {
            // Confirming clears the current game and deletes the stored user records.
            alert = new Alert("Borrar Registro de Puntajes", "Se borraran los registros de puntajes.\nDesea continuar?", null, AlertType.WARNING);
            alert.addCommand(getOkCommand3());
            alert.addCommand(getBackCommand2());
            alert.setCommandListener(this);
            alert.setTimeout(Alert.FOREVER);
        }
        return alert;
    }
    
    /**
     * Reinicia el juego y borra el registro de puntajes.
     */
    public void borrarRegistro() {
        central.reiniciar();
        central.borrarRegistroUsuarios();
        volverMenu();
    }
    
    /**
     * Returns an initiliazed instance of alert1 component.
     * @return the initialized component instance
     */
    public Alert getAlert1() {
        if (alert1 == null) {
            // Confirming opens the name form. The reset itself happens there, on OK, and only if a
            // name was given.
            alert1 = new Alert("Reiniciar", "Se reestableceran a cero todos\nlos puntajes acumulados.\n¿Desea Continuar?", null, null);
            alert1.addCommand(getOkCommand3());
            alert1.addCommand(getBackCommand2());
            alert1.setCommandListener(this);
            alert1.setTimeout(Alert.FOREVER);
        }
        return alert1;
    }
    
    /**
     * Regresa al menu de opciones de Colombianologos.
     */
    public void volverMenu() {
        if (temporizador != null) {
            temporizador.cancel();
        }
        switchDisplayable(null, getList());
    }
    
    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Back", Command.BACK, 0);
        }
        return backCommand;
    }
    
    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }
    
    /**
     * Returns an initiliazed instance of form2 component.
     * @return the initialized component instance
     */
    public Form getForm2() {
        if (form2 == null) {
            form2 = new Form("Respuestas a Pasados", new Item[]{getStringItem()});
            form2.addCommand(getBackCommand());
            form2.addCommand(getOkCommand());
            form2.setCommandListener(this);
        }
        return form2;
    }
    
    /**
     * Returns an initiliazed instance of stringItem component.
     * @return the initialized component instance
     */
    public StringItem getStringItem() {
        if (stringItem == null) {
            stringItem = new StringItem("stringItem", null);
        }
        return stringItem;
    }
    
    /**
     * Muestra las respuestas correctas a pasados anteriormente.
     */
    public void mostrarRespuestasPasados() {
        stringItem = getStringItem();
        String[] datos = central.getDatosPasados();
        // datos must hold at least two entries. A null question shows "No hay datos" with an empty
        // answer line.
        String preg1 = datos[0] != null ? datos[0] + "\n" : "No hay datos";
        String resp = datos[1] != null ? "Resp/ " + datos[1] : "";
        form2 = getForm2();
        // Cleared first so that repeated visits do not pile up old entries.
        form2.deleteAll();
        form2.append(preg1);
        form2.append(resp);
        
        switchDisplayable(null, getForm2());
    }
    
    /**
     * Returns an initiliazed instance of backCommand2 component.
     * @return the initialized component instance
     */
    public Command getBackCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Back", Command.BACK, 0);
        }
        return backCommand2;
    }
    
    /**
     * Returns an initiliazed instance of font1 component.
     * @return the initialized component instance
     */
    public Font getFont1() {
        if (font1 == null) {
            font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        return font1;
    }
    
    /**
     * Returns an initiliazed instance of ticker component.
     * @return the initialized component instance
     */
    public Ticker getTicker() {
        if (ticker == null) {
            ticker = new Ticker("");
        }
        return ticker;
    }
    
    /**
     * Muestra la proxima capsula.
     */
    public void siguienteCapsula() {
        // Stops the pending timeout for the question just answered or passed, so it cannot pass
        // the next question as well.
        if (temporizador != null) {
            temporizador.cancel();
        }
        try {
            capsula capN = central.proximaCapsula();
            setCapsulaActual(capN);
            setEstado(CAPSULA_NO_FINAL);
        } catch (ExcepcionMaximaCantidad ex) {
            // Type 0 ends with the state at CAPSULA_FINAL_PARCIAL, because the second setEstado
            // overwrites the first. Other types leave estado at its previous value. mostrarCapsula
            // only tests for CAPSULA_NO_FINAL, so any other value ends the game.
            switch (ex.getTipo()) {
                case 0:
                    setEstado(CAPSULA_FINAL_TOTAL);
                    setEstado(CAPSULA_FINAL_PARCIAL);
                    break;
                case 1:
                    setEstado(CAPSULA_FINAL_PARCIAL);
                    break;
                default:
                    break;
            }
        }
        // Runs whether or not proximaCapsula threw, so the state set just above decides between
        // showing a question and finishing.
        mostrarCapsula();
    }
    
    /**
     * Returns an initiliazed instance of waitScreen component.
     * @return the initialized component instance
     */
    public WaitScreen getWaitScreen() {
        if (waitScreen == null) {
            waitScreen = new WaitScreen(getDisplay());
            waitScreen.setTitle("Colombianologos");
            waitScreen.setCommandListener(this);
            waitScreen.setFullScreenMode(true);
            waitScreen.setImage(getImage3());
            waitScreen.setText("Procesando Informacion ..\n");
            waitScreen.setTask(getTask());
        }
        return waitScreen;
    }
    
    /**
     * Returns an initiliazed instance of task component.
     * @return the initialized component instance
     */
    public SimpleCancellableTask getTask() {
        if (task == null) {
            task = new SimpleCancellableTask();
            // Left empty on purpose in its effect: the wait screen only serves as a transition,
            // and completing the task raises SUCCESS_COMMAND.
            task.setExecutable(new Executable() {
                public void execute() throws Exception {
                }
            });
        }
        return task;
    }
    
    /**
     * Returns an initiliazed instance of image component.
     * @return the initialized component instance
     */
    public Image getImage() {
        if (image == null) {
            try {
                image = Image.createImage("/QuataTra/recursos/acordeon13_350.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    
    /**
     * Returns an initiliazed instance of image3 component.
     * @return the initialized component instance
     */
    public Image getImage3() {
        if (image3 == null) {
            try {
                image3 = Image.createImage("/QuataTra/recursos/musico2_1.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image3;
    }
    
    /**
     * Returns an initiliazed instance of imageItem1 component.
     * @return the initialized component instance
     */
    public ImageItem getImageItem1() {
        if (imageItem1 == null) {
            imageItem1 = new ImageItem("", getImage(), ImageItem.LAYOUT_DEFAULT, "<Missing Image>");
        }
        return imageItem1;
    }
    
    /**
     * Maneja el aplicativo con props de teclado.
     * @param codigo 0 para pasar, de 1 a 9 para elegir la opcion correspondiente
     */
    public void manejarTeclado(int codigo) {
        // 0 passes the question. Keys 1 to 9 map to option indices 0 to 8, so key 3 answers option
        // index 2. Any other code is ignored.
        if (codigo == 0) {
            pasarPregunta();
        } else if (codigo > 0 && codigo <= 9) {
            // An answer breaks the streak of consecutive passes, the same as in
            // confirmarRespuesta.
            resetearCantidadPasar();
            central.verificarRespuesta(codigo - 1);
            mostrarEspera();
        }
    }
    
    /**
     * Rebuilds the choice group and form3 for every question. The choiceGroup field must point at
     * the new group because commandAction(Command, Item) and confirmarRespuesta both read the
     * field.
     */
    public void cambiarForm3(String pregunta, int tipo, int puntaje, String[] opciones) {
        
        // Creating form3 through getForm3 also creates the ticker. The ticker.setString call below
        // depends on this when the method runs for the first time.
        if (form3 == null) {
            
            form3 = getForm3();
            
        }
        form3.deleteAll();
        String etiqueta = tipo == capsula.UN_PARRAFO ? "Elija la Opcion Correcta:\n " : "Complete el Parrafo:\n ";
        choiceGroup = new ChoiceGroup("Opciones", ChoiceGroup.EXCLUSIVE, opciones, null);
        choiceGroup.setFitPolicy(Choice.TEXT_WRAP_ON);
        choiceGroup.setItemCommandListener(this);
        for (int i = 0; i < opciones.length; i++) {
            choiceGroup.setFont(i, getFont1());
        }
        
        stringItem2 = new StringItem("Acumulado:", Integer.toString(puntaje));
        // getCurrent() must not be null here. During play this method runs while the wait screen
        // is current.
        ItemPregunta itemPregunta = new ItemPregunta(etiqueta, pregunta, getDisplay().getCurrent().getWidth(), this);
        
        ticker.setString("Acumulado: " + Integer.toString(puntaje));
        
        // Replaces the form built by getForm3. Afterwards getForm3 returns this instance because
        // form3 is no longer null.
        form3 = new Form("Colombianologos", new Item[]{itemPregunta, getChoiceGroup()});
        form3.setTicker(getTicker());
        form3.addCommand(getItemCommand());
        form3.addCommand(getItemCommand1());
        form3.addCommand(getItemCommand2());
        form3.setCommandListener(this);
        
        
    }
    
    /**
     * Persists the state whenever the platform destroys the MIDlet, not only on an explicit exit.
     */
    public void destroyApp(boolean param1) {
        
        getCentral().toRMS();
        
    }
    
    /**
     * Called when action should be handled
     */
    public void commandAction(Command command, Item item) {
        
        // Only ITEM-type commands raised on the current choice group confirm an answer. Commands
        // from any replaced group compare unequal to the field and are ignored.
        if (command.getCommandType() == Command.ITEM && item == choiceGroup) {
            
            confirmarRespuesta();
            
        }
        
    }
    
    public void pauseApp() {
        
        midletPaused = true;
        
    }
    
    /**
     * midletPaused separates a first start from a resume. A resume does not switch screens, so the
     * screen shown before the pause stays current.
     */
    public void startApp() {
        
        if (midletPaused) {
            
            resumeMIDlet();
            
        } else {
            
            initialize();
            
            startMIDlet();
            
        }
        
        midletPaused = false;
        
    }
    
    /**
     * tarea paralela para chequeo de preguntas contestadas.
     */
    static class TareaParalela extends TimerTask {
        
        /**
         * Time in milliseconds at which the question was shown, taken from
         * System.currentTimeMillis() when the task is built.
         */
        private long stampa;
        private final Colombianologos contenedor;
        
        public TareaParalela(Colombianologos contenedor, long stampa) {
            
            this.contenedor = contenedor;
            
            this.stampa = stampa;
            
        }
        
        /**
         * Runs on the Timer thread, not the UI event thread, so pasarPregunta here can overlap
         * with a key press or command handled at the same moment. The question is passed only when
         * at least 30000 ms have gone by since the stamp. Because mostrarCapsula schedules this
         * task 31000 ms after taking the stamp, a single run sees about 31000 ms and passes the
         * question.
         */
        public void run() {
            
            long actual = System.currentTimeMillis();
            
            long dif = actual - stampa;
            
            if (dif >= 30000) {
                
                contenedor.pasarPregunta();
                
            }
            
        }
        
    }
    
}
