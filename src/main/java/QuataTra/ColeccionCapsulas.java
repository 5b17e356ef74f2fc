/*
 * Holds the quiz questions read from the phoneTest.xml resource in document order, so each
 * question's position works as a stable index elsewhere. hacerCuestionario parses with the SAX
 * reader, which calls addCapsula once per question. If the SAX classes are missing, it falls back
 * to XmlReaderExterno. hacerHiloCuestionario runs the same parse on a worker thread and waits for
 * it to finish.
 */
package QuataTra;

import java.util.Vector;

public class ColeccionCapsulas {
    private Vector capsulas;
    
    public ColeccionCapsulas() {
        capsulas = new Vector();
    }
    
    
    public void addCapsula(capsula capsula) {
        capsulas.addElement(capsula);
    }
    
    public void hacerHiloCuestionario() {
        try {
            Thread hilo = new Thread(new Runnable() {
                                      public void run() {
                                          try {
                                              hacerCuestionario();
                                          } catch (Exception ex) {
                                              ex.printStackTrace();
                                          }
                                      }
                                  });
            
            hilo.start();
            // join blocks the caller until parsing ends, so the collection is complete on return;
            // exceptions inside the thread are only printed.
            hilo.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Sincronizada
     */
    synchronized public void hacerCuestionario() throws Exception{
        /*
         * Haciendo el parse por defecto con SAX
         */
        try {
            XmlReaderTest xmr = new XmlReaderTest(this);
            xmr.parse("phoneTest.xml");
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();            
        } catch (NoClassDefFoundError exc) {
                /*
                 * Si SAX no esta disponible se usa kXML
                 */  
                try {
                    // Reached only when loading a SAX class fails with NoClassDefFoundError; a
                    // failure of this second parser is rethrown to the caller.
                    XmlReaderExterno xme = new XmlReaderExterno(this);
                    xme.parse("phoneTest.xml");
                } catch (Exception ex) {                    
                    System.out.println("HOLA HAY EXPECION");                    
                    throw ex;
                }
        }                   
    }
    
    
        
    public Vector getCapsulas() {
        return capsulas;
    }
    
}
