package QuataTra;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lector alternativo del cuestionario basado en kXML
 */
public class XmlReaderExterno implements XmlReaderInterface {
    
    /**
     * Pull-parser reader for the same layout as XmlReaderTest: each <p> carries attributes d, r
     * and t, and its <o> children hold the option texts.
     */
    private ColeccionCapsulas cc;
    private String pregunta;
    private String opcion;
    private int respuesta;
    private int tipo;
    private String actual;
    private capsula capsulaActual;
    
    public XmlReaderExterno(ColeccionCapsulas cc) {
        pregunta = "";
        opcion = "";
        respuesta = 0;
        actual = "";
        this.cc = cc;
    }
    
    public void parse(String locacion) {
        
        try {
            KXmlParser parser = new KXmlParser();
            // The name is resolved relative to this class's package unless it starts with '/'.
            InputStream is = getClass().getResourceAsStream(locacion);
            InputStreamReader isr = new InputStreamReader(is,"UTF-8");
            parser.setInput(isr);            
            // nextTag moves to the root start tag, and the first next() steps past it, so the root
            // is never passed to processStartTag.
            parser.nextTag();
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                int evento = parser.getEventType();
                String qName = "";
                switch (evento) {
                    case XmlPullParser.START_TAG:
                        qName = parser.getName();
                        processStartTag(parser, qName);
                        break;
                    case XmlPullParser.END_TAG:
                        qName = parser.getName();
                        processEndTag(qName);
                        break;
                }
            }
            
        } catch (XmlPullParserException ex) {
            ex.printStackTrace();
            
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    private void processStartTag(KXmlParser parser, String qName) {
        if (qName.equals("p")) {
            pregunta = parser.getAttributeValue(null,"d");
            String r = parser.getAttributeValue(null,"r");
            String t = parser.getAttributeValue(null,"t");
            try {
                // A missing or non-numeric r gives answer 0, since parseInt(null) also throws
                // NumberFormatException. A bad t gives one paragraph.
                respuesta = Integer.parseInt(r);
            } catch (NumberFormatException nfe) {
                respuesta = 0;
            }
            try {
                tipo = Integer.parseInt(t);
            } catch (NumberFormatException nfe) {
                tipo = capsula.UN_PARRAFO;
            }
            actual = "p";            
            capsulaActual = new capsula(pregunta);
            capsulaActual.setRespuesta(respuesta);
            capsulaActual.setTipo(tipo);                                
            return;
        }
        if (qName.equals("o")) {
            actual = "o";
            String dato;        
            try {
                // nextText reads the whole option and leaves the parser on </o>, whose END_TAG
                // processEndTag ignores. Text is kept untrimmed, and empty options still count.
                dato = parser.nextText();
                opcion = dato;
                capsulaActual.add(dato);
            } catch (XmlPullParserException ex) {
                ex.printStackTrace();
        } catch (IOException ex) {
                ex.printStackTrace();
            }
            return;                    
        }
    }
    
    private void processEndTag(String qName) {
        if (qName.equals("p")) {
            // The capsule enters the collection only when its </p> closes.
            cc.addCapsula(capsulaActual);
            
        }
    }
    
}
