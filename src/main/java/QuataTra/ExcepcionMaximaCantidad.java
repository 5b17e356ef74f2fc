package QuataTra;

/**
 * Se lanza cuando ya no se deben mostrar mas preguntas.
 * Tipo 0: ya se respondieron todas; tipo 1: ya se respondio la mitad.
 */
public class ExcepcionMaximaCantidad extends Exception {
    private int tipo;
    
    public ExcepcionMaximaCantidad(int tipo) {
        this.tipo = tipo;
    }
    
    public int getTipo() {
        return tipo;
    }
}
