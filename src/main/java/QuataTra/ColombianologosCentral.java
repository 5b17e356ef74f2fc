/*
 * Keeps one player's game state: the question collection, the indexes already asked, the current
 * score, streak counters and a high-score stack. proximaCapsula draws an unasked question as a
 * shuffled copy, verificarRespuesta scores an answer against that copy, and gestionIncentivos
 * applies streak bonuses or penalties. toRMS and fromRMS save and restore all of it in three
 * record stores. The constructor loads the questions before restoring, so stored indexes can be
 * resolved.
 */
package QuataTra;

import java.util.Random;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Logica central del juego: preguntas, puntajes y persistencia en RMS
 */
public class ColombianologosCentral {
    private ColeccionCapsulas capsulas;    
    /**
     * Integer indexes into capsulas.getCapsulas() of questions already drawn, in draw order;
     * proximaCapsula and addIndicePasado never add an index twice.
     */
    private Vector pasados;
    private String usuarioActual;
    private int cantMaxPreg = 50;
    private PilaPuntajes pila;
    private int puntajeActual;
    /**
     * Cursor for getDatosPasados, wrapped back to 0 once it passes the last entry.
     */
    private int indicePasados;
    /**
     * Streak counters for consecutive wrong answers, passes and right answers; gestionIncentivos
     * clears whichever one triggers.
     */
    private int cantidadNoExito = 0;
    private int cantidadPasar = 0;
    private int cantidadExito = 0;
    /**
     * The shuffled copy last returned by proximaCapsula, whose respuesta follows its own option
     * order rather than the stored question's order.
     */
    private capsula capsulaActual;
    // una sola secuencia: resembrar en el mismo milisegundo repetia el indice ya visto
    private Random aleatorio = new Random();

    public capsula getCapsulaActual(){
      return capsulaActual;
    }

    public void setCapsulaActual(capsula capsulaActual){
      this.capsulaActual=capsulaActual;
    }
    
    /**
     * Usados para el RMS
     */
    public static final String INF = "locInf";
    /**
     * Record store names: INF holds one record "usuario|puntaje|exito|noExito|pasar", PAS holds
     * one decimal question index per record, and PUNT holds one "nombre|puntaje" record per high
     * score.
     */
    public static final String PUNT = "locPuntajes";
    public static final String PAS = "locPasados";
    
    private RecordStore rmsInf;
    private RecordStore rmsPasados;
    private RecordStore rmsPuntajes;
    
    public ColombianologosCentral() throws Exception{
        capsulas = new ColeccionCapsulas();
        // Questions must be loaded before fromRMS runs, because it looks up capsules in this
        // collection by their stored indexes.
        capsulas.hacerCuestionario();
        usuarioActual = "";        
        pasados = new Vector();
        pila = new PilaPuntajes();
        indicePasados = 0;          
        fromRMS();                
    }
    
    public int getCantidadExito() {
        return cantidadExito;
    }
    
    public int getCantidadNoExito() {
        return cantidadNoExito;
    }
    
    public int getCantidadPasar() {
        return cantidadPasar;
    }
    
    /**
     * Drops the most recently recorded index; with none recorded it does nothing.
     */
    public void borrarUltimoEnPasado() {
        if (pasados.size() != 0) {
            pasados.removeElementAt(pasados.size() - 1);           
        }
    }
    
    /**
     * Cycles through the asked questions one call at a time, returning the question text and the
     * text of its correct option, both taken from the stored, unshuffled capsule. With no asked
     * questions, both entries stay null. Example: with three indexes, successive calls return
     * entries 0, 1, 2, then 0 again.
     */
    public String[] getDatosPasados() {
        String[] datos = new String[2];
        if (!pasados.isEmpty()) {
            if (indicePasados > pasados.size() - 1) {
                indicePasados = 0;
            }
            Integer indice = (Integer)pasados.elementAt(indicePasados);
            capsula cap = (capsula)capsulas.getCapsulas().elementAt(indice.intValue());
            datos[0] = cap.getPregunta();
            int resp = cap.getRespuesta();
            datos[1] = cap.getOpcion(resp);
            indicePasados++;     
        } 
        return datos;
    }
    
    public void adicionarCantidadNoExito() {
        cantidadNoExito++;
    }
    
    public void resetearCantidadNoExito() {
        cantidadNoExito = 0;
    }
    
    public void adicionarCantidadPasar() {
        cantidadPasar++;
        // Passing can trigger the pass penalty at once, while the answer streaks are only checked
        // after verificarRespuesta.
        gestionIncentivos();
    }
    
    public void resetearCantidadPasar() {
        cantidadPasar = 0;
    }
    
    public void adicionarCantidadExito() {
        cantidadExito++;
    }
    
    public void resetearCantidadExito() {
        cantidadExito = 0;
    }
    
    /**
     * Clears the in-memory high scores and every record in the PUNT store; the player's game state
     * is untouched.
     */
    public void borrarRegistroUsuarios() {
        try {
           rmsPuntajes = RecordStore.openRecordStore(PUNT,true);
           pila.borrarUsuarios();
           RecordEnumeration re = rmsPuntajes.enumerateRecords(null,null,false);
            while(re.hasNextElement()) {
                int id = re.nextRecordId();
                rmsPuntajes.deleteRecord(id);
            }
            rmsPuntajes.closeRecordStore();
        } catch(RecordStoreException ex) {
            ex.printStackTrace();
        }
    }
    
    public Vector getPasados() {
        return pasados;        
    }
    
    public void setPasados(Vector pasados) {
        this.pasados = pasados;
    }
    
    public int getPuntajeActual() {
        return puntajeActual;
    }
    
    public void setPuntajeActual(int puntajeActual) {
        this.puntajeActual = puntajeActual;
    }
    
    public String getUsuarioActual() {
        return usuarioActual;
    }
    
    public void setUsuarioActual(String usuarioActual) {
        this.usuarioActual = usuarioActual;
    }
    
    public ColeccionCapsulas getCapsulas() {
        return capsulas;
    }
       
    /**
     * Top of the stack, or 0 when no score is stored.
     */
    public int getPuntajeMayor() {
        return getPila().getPuntajeMayor();
        
    }
    
    /**
     * Only positive scores reach the stack, and push may still reject them; the return value tells
     * whether the score was kept.
     */
    public boolean addPuntaje(String usuario1, Integer puntaje) {
        if (puntaje.intValue() > 0) {
            usuario user = new usuario(usuario1,puntaje);
            return getPila().push(user);
        } else {
            return false;
        }
    }
    
    /**
     * A non-negative indice is scored against the current capsule: a right answer gives +5 and
     * extends the right streak, a wrong one gives -1 and extends the wrong streak, and each clears
     * the other streak. Every call clears the pass streak, so a negative indice changes no score.
     * Example: a fifth right answer in a row takes 20 to 25, then gestionIncentivos adds 10 for
     * 35.
     */
    public void verificarRespuesta(int indice) {
        
        capsula cap = getCapsulaActual();        
        int indiceCorrecto = cap.getRespuesta();
        this.resetearCantidadPasar();        
        if (indice >= 0) {
            if (indice == indiceCorrecto) {
                setPuntajeActual(getPuntajeActual() + 5);
                adicionarCantidadExito();
                resetearCantidadNoExito();              
            } else {
                setPuntajeActual(getPuntajeActual() - 1);
                adicionarCantidadNoExito();
                resetearCantidadExito();         
            }   
            gestionIncentivos();
        }
        
    }
    
    /**
     * Applies at most one adjustment per call, checked in this order: five or more straight right
     * answers give +10, five or more wrong give -10, more than five passes give -5. The counter
     * that triggered restarts at zero. Example: the sixth consecutive adicionarCantidadPasar call
     * is the first one to cost 5 points.
     */
    public void gestionIncentivos() {
        
        if (cantidadExito >= 5) {
            setPuntajeActual(getPuntajeActual() + 10);
            resetearCantidadExito();
        } else if (cantidadNoExito >= 5) {
            setPuntajeActual(getPuntajeActual() - 10);
            resetearCantidadNoExito();
        } else if (cantidadPasar > 5) {
            setPuntajeActual(getPuntajeActual() - 5);
            resetearCantidadPasar();
        }        
    }
    
    
    /**
     * Empties all three record stores without touching in-memory state; any record store error is
     * silently dropped.
     */
    public void borrarRMS() {
      try {        
        rmsInf = RecordStore.openRecordStore(INF,true);
        rmsPasados = RecordStore.openRecordStore(PAS,true);
        rmsPuntajes = RecordStore.openRecordStore(PUNT,true);
        
        RecordEnumeration re = rmsPasados.enumerateRecords(null,null,false);
        int i=0;
        while(re.hasNextElement()) {
          i = re.nextRecordId();
          rmsPasados.deleteRecord(i);
        }        
        re = rmsInf.enumerateRecords(null,null,false);
        i=0;
        while(re.hasNextElement()) {
          i = re.nextRecordId();
          rmsInf.deleteRecord(i);
        }
        re = rmsPuntajes.enumerateRecords(null,null,false);
        i=0;
        while(re.hasNextElement()) {
          i = re.nextRecordId();
          rmsPuntajes.deleteRecord(i);
        }        
        rmsInf.closeRecordStore();
        rmsPasados.closeRecordStore();
        rmsPuntajes.closeRecordStore();
                           
     } catch (RecordStoreException res) { }
     
    }
    
    
    /**
     * Starts a new round. Only the PAS store is emptied, so saved player info and high scores
     * survive. Asked indexes, the score and all streaks are then reset in memory, even when the
     * store work fails.
     */
    public void reiniciar() {
        /*
         * Borrar los que ya fueron respondidos
         */
      try {        
        rmsInf = RecordStore.openRecordStore(INF,true);
        rmsPasados = RecordStore.openRecordStore(PAS,true);
        rmsPuntajes = RecordStore.openRecordStore(PUNT,true);
        
        RecordEnumeration re = rmsPasados.enumerateRecords(null,null,false);
        int i=0;
        while(re.hasNextElement()) {
          i = re.nextRecordId();
          rmsPasados.deleteRecord(i);
        }
        rmsInf.closeRecordStore();
        rmsPasados.closeRecordStore();
        rmsPuntajes.closeRecordStore();        
     } catch (RecordStoreException res) { res.printStackTrace(); }
        pasados.removeAllElements();
        setPuntajeActual(0);
        resetearCantidadNoExito();
        resetearCantidadPasar();
        resetearCantidadExito();
    }
    
    
    /**
     * Draws a random index in 0..vMax-1 and refuses once half or all of the questions have been
     * asked. Example: with 10 questions, the call made when 5 indexes are recorded throws code 1.
     * A new index is recorded before returning, and the caller receives a shuffled copy that also
     * becomes the current capsule.
     */
    public capsula proximaCapsula() throws ExcepcionMaximaCantidad{
        
        int vMax = capsulas.getCapsulas().size();
        Integer indice = new Integer(aleatorio.nextInt(vMax));
        
        // 0: ya se respondieron todas; 1: ya se respondio la mitad
        if (pasados.size() >= vMax) {            
            throw new ExcepcionMaximaCantidad(0);
        } else if (pasados.size() >= vMax / 2){
            throw new ExcepcionMaximaCantidad(1);   
        }
        
        if (pasados.contains(indice)) {
            // This recursion ends because the half limit above guarantees that at least half the
            // indexes are still unused.
            return proximaCapsula();
        } else {
            pasados.addElement(indice);
        }
        
        capsula capN = (capsula)capsulas.getCapsulas().elementAt(indice.intValue());
        capsula capAl = capN.getNuevaCapsula();
        setCapsulaActual(capAl);
        return capAl;
    }    
        
    public void setCantMaxPreg(int cantMaxPreg) {
        this.cantMaxPreg = cantMaxPreg;
    }
    
    public void setCantidadExito(int cantidadExito) {
        this.cantidadExito = cantidadExito;
    }
    
    public void setCantidadNoExito(int cantidadNoExito) {
        this.cantidadNoExito = cantidadNoExito;
    }
    
    public void setCantidadPasar(int cantidadPasar) {
        this.cantidadPasar = cantidadPasar;
    }
 
    /**
     * Records an index only once; fromRMS uses it while restoring the PAS store.
     */
    public void addIndicePasado(Integer indice) {
        if (!pasados.contains(indice)) {
            pasados.addElement(indice);
        }
    }

    /**
     * Saves a full snapshot. borrarRMS empties the stores first, so each save replaces the
     * previous one instead of adding to it. Fields are joined with "|" in the order fromRMS reads
     * them back, and errors are dropped.
     */
    public void toRMS() {
        borrarRMS();
        try {
            rmsInf = RecordStore.openRecordStore(INF,true);
            rmsPasados = RecordStore.openRecordStore(PAS,true);
            rmsPuntajes = RecordStore.openRecordStore(PUNT,true);
            String raw1 = new StringBuffer().append(usuarioActual).append("|")
            .append(puntajeActual).append("|")
            .append(cantidadExito).append("|")
            .append(cantidadNoExito).append("|")
            .append(cantidadPasar).toString();
            byte[] datos = raw1.getBytes();
            rmsInf.addRecord(datos,0,datos.length);
                   
            // One record per asked index, written as decimal text.
            for (int i = 0; i < pasados.size(); i++) {
                String pasadoS = Integer.toString(((Integer)pasados.elementAt(i)).intValue());
                datos = pasadoS.getBytes();
                rmsPasados.addRecord(datos,0,datos.length);
            }   
            Vector usuarios = pila.getUsuarios();
            // Written in the stack's own order; fromRMS sorts them again when reading.
            for (int i = 0; i < usuarios.size(); i++) {
                usuario user = (usuario)usuarios.elementAt(i);
                String clave = user.getNombre();
                String puntajeS = Integer.toString(user.getPuntaje());
                String raw = new StringBuffer().append(clave).append("|").append(puntajeS).toString();
                datos = raw.getBytes();
                rmsPuntajes.addRecord(datos,0,datos.length);
            }            
            rmsInf.closeRecordStore();
            rmsPasados.closeRecordStore();
            rmsPuntajes.closeRecordStore();               
        } catch(RecordStoreException res) { }
    }
    
    /**
     * Restores what toRMS wrote; if INF holds several records, the last one read wins. Record
     * store errors are dropped, leaving the current values in place.
     */
    public void fromRMS() {
        try {
            rmsInf = RecordStore.openRecordStore(INF,true);
            rmsPasados = RecordStore.openRecordStore(PAS, true);
            rmsPuntajes = RecordStore.openRecordStore(PUNT,true);
            /*
             *Primera iteracion 
             */
            RecordEnumeration re = rmsInf.enumerateRecords(null,null,true);
            String raw = "";
            while(re.hasNextElement()) {
                byte[] dato = re.nextRecord();
                raw = new String(dato);
                // el nombre puede llevar "|": termina antes de los cuatro numeros del final
                int i = raw.length();
                // Example: for "a|b|12|3|0|1" the fourth '|' from the end sits right after "a|b",
                // which becomes the name; the fields that follow are 12, 3, 0 and 1.
                for (int n = 0; n < 4; n++) {
                    i = raw.lastIndexOf('|', i - 1);
                }
                String usuario1 = raw.substring(0,i);
                int j = raw.indexOf("|",i + 1);
                String dPunt = raw.substring(i + 1,j);             
                int puntI = Integer.parseInt(dPunt);
                i = raw.indexOf("|",j + 1);
                String cExit = raw.substring(j + 1,i);
                int cExitI = Integer.parseInt(cExit);               
                setCantidadExito(cExitI);
                j = raw.indexOf("|",i + 1);
                String cNoExit = raw.substring(i + 1,j);
                int cNoExitI = Integer.parseInt(cNoExit);
                setCantidadNoExito(cNoExitI);
                String cPasar = raw.substring(j + 1, raw.length());
                
                int cPasarI = Integer.parseInt(cPasar);
                setCantidadPasar(cPasarI);
                setUsuarioActual(usuario1);
                setPuntajeActual(puntI);
                
            }  
            /*
             * Segunda Iteracion
             */
            re = rmsPasados.enumerateRecords(null,null,true);
            while(re.hasNextElement()) {
                byte[] dato = re.nextRecord();
                raw = new String(dato);
                int datoPas;
                try{
                    datoPas = Integer.parseInt(raw);
                    ((capsula)capsulas.getCapsulas().elementAt(datoPas)).setPasado(true);
                    Integer indPas = new Integer(datoPas);
                    addIndicePasado(indPas);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    // One unreadable record discards every index restored so far, though valid
                    // records after it are still added.
                    if (!pasados.isEmpty()) {
                        pasados.removeAllElements();                        
                    }
                }
            }                 
            /*
             *Tercera Iteracion
             */
            re = rmsPuntajes.enumerateRecords(null,null,true);
            Vector vectorUser = new Vector();
            while(re.hasNextElement()) {
                byte[] dato = re.nextRecord();
                raw = new String(dato);
                // Splits at the last '|' because the name may contain one: "x|y|40" gives name
                // "x|y" and score 40.
                int i = raw.lastIndexOf('|');
                String usuarioD = raw.substring(0,i);
                String puntajeD = raw.substring(i + 1,raw.length());
                Integer puntID = new Integer(Integer.parseInt(puntajeD));
                usuario user = new usuario(usuarioD,puntID);
                // la pila guarda el mayor puntaje al final
                int k = 0;
                // Inserts before the first entry that does not compare below the new one, keeping
                // the vector in ascending compareTo order; equal entries keep the order they were
                // read in.
                while (k < vectorUser.size() && ((usuario)vectorUser.elementAt(k)).compareTo(user) < 0) {
                    k++;
                }
                vectorUser.insertElementAt(user, k);
            } 
            // The restored vector replaces the stack, discarding anything pushed since
            // construction.
            pila = new PilaPuntajes(vectorUser);            
            rmsInf.closeRecordStore();
            rmsPasados.closeRecordStore();
            rmsPuntajes.closeRecordStore();
        } catch(RecordStoreException res) {
 
        }        
    }

    public PilaPuntajes getPila() {
        return pila;
    }
}
