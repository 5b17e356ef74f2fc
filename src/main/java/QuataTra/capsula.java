/*
 * A question with its options, the index of the correct option, a paragraph type and an asked
 * flag. getNuevaCapsula builds a copy whose options are shuffled by getIndiceRandom and whose
 * respuesta is moved to follow the correct option. The stored capsule keeps its original order.
 */
package QuataTra;

import java.util.Random;
import java.util.Vector;

public class capsula {
    
    private String pregunta;
    private int tipo;
    public static final int DOS_PARRAFOS = 2;
    public static final int UN_PARRAFO = 1;
    private String parrafo1;
    private String parrafo2;
    private Vector opciones;
    private int respuesta;
    private boolean pasado;    

    public boolean isPasado() {
        return pasado;
    }

    public void setPasado(boolean pasado) {
        this.pasado = pasado;
    }
    
    public capsula(String pregunta) {
        this.pregunta = pregunta;
        // -1 means no correct option is set; a copy made by getNuevaCapsula keeps -1 because no
        // shuffled position matches it.
        this.respuesta = -1;
        this.tipo = UN_PARRAFO;
        this.opciones = new Vector(); 
        this.pasado = false;
    }
    
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
    
    public capsula(String pregunta, String parrafo1, String parrafo2) {
        this.pregunta = pregunta;
        this.parrafo1 = parrafo1;
        this.parrafo2 = parrafo2;
        this.tipo = DOS_PARRAFOS;
        this.respuesta = -1;
        this.opciones = new Vector();
        pasado = false;
    }
    
    public int getTipo() {
        return tipo;
    }
    
    public Vector getOpciones() {
        return opciones;
    }
    
    public void setOpciones(Vector opciones) {
        this.opciones = opciones;
    }
    
    public String getParrafo1() {
        return parrafo1;
    }
    
    public void setParrafo1(String parrafo1) {
        this.parrafo1 = parrafo1;
    }
    
    
    public String getParrafo2() {
        return parrafo2;
    }
    
    public void setParrafo2(String parrafo2) {
        this.parrafo2 = parrafo2;
    }    
    
    public String getPregunta() {
        return pregunta;
    }
    
    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }
    
    
    public int getRespuesta() {
        return respuesta;
    }
    
    public void setRespuesta(int respuesta) {
        this.respuesta = respuesta;
    }
    
    public void add(String opcion){
        opciones.addElement(opcion);
    }
    
    public String getOpcion(int indice) {
        return (String)opciones.elementAt(indice);
    }
    
    /**
     * Example: options [A, B, C] with respuesta 0 and indices [2, 0, 1] give options [C, A, B] and
     * respuesta 1. The asked flag is not copied.
     */
    public capsula getNuevaCapsula() {
        capsula cap = new capsula(getPregunta());
        cap.setParrafo1(getParrafo1());
        cap.setParrafo2(getParrafo2());
        cap.setTipo(getTipo());
        Vector vector = new Vector();
        int[] indices = getIndiceRandom();
        for (int i = 0; i < opciones.size(); i++) {
            vector.addElement(opciones.elementAt(indices[i]));
            if (indices[i] == respuesta) {
               cap.setRespuesta(i);
            }
        }
        cap.setOpciones(vector);
        return cap;
    }
    
    public String toString() {
        return new StringBuffer().append(getPregunta()).append(" ").
            append(getRespuesta()).append(" ").append(getTipo()).toString();
    }
    
    /**
     * Returns a permutation of 0..n-1 for n options. The first n-1 slots are filled by drawing
     * random indexes and rejecting any already marked in previos. The single index never drawn
     * then fills the last slot. With one option the loop is skipped and the result is [0]; with no
     * options the result is empty.
     */
    private int[] getIndiceRandom() {
        int[] previos = new int[opciones.size()];
        
        for (int i = 0; i < previos.length; i++) {
            previos[i] = 0;
        }
        int[] valores = new int[opciones.size()];
        Random aleatorio = new Random();
        int num;
        int k = 0;
        while (k < opciones.size() - 1) {
            num = aleatorio.nextInt(opciones.size());
            if (previos[num] == 0) {
                valores[k] = num;
                previos[num] = 1;
                k++;
            }            
        }
        
        for (int i = 0; i < previos.length; i++) {
            if (previos[i] == 0) {
                valores[valores.length - 1] = i;
            }
        }        
        return valores;
    }
}
