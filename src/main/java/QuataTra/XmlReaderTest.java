/*
 * SAX handler that turns phoneTest.xml elements into capsules. Each <p> starts a capsule from its
 * d, r and t attributes, the text inside each <o> becomes one option, and the end of <p> appends
 * the capsule to the collection. The field actual records which of these elements last opened, so
 * characters knows when to collect text. Parse errors are printed, not thrown.
 */
package QuataTra;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Usar esta opción por defecto
 */
public class XmlReaderTest extends DefaultHandler implements XmlReaderInterface {
    private ColeccionCapsulas cc;
    private String pregunta;
    private String opcion;
    private int respuesta;
    private int tipo;
    private String actual;
    private capsula capsulaActual;
    
    public XmlReaderTest(ColeccionCapsulas cc) {
        pregunta = "";
        opcion = "";
        respuesta = 0;
        actual = "";
        this.cc = cc;
    }

    public void parse(String locacion) {
       try {
           SAXParserFactory factory = SAXParserFactory.newInstance();
           SAXParser saxParser = factory.newSAXParser();
           // getResourceAsStream resolves a relative name like this one against the package of
           // this class.
           InputStream is = getClass().getResourceAsStream(locacion);
           saxParser.parse(is, this);

       } catch  (SAXException ex) {
           ex.printStackTrace();

       } catch (IOException ex) {
            ex.printStackTrace();
       } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
       }
   }
    public void characters(char[] ch, int start, int length) throws SAXException {
        // el texto de una opcion puede llegar en varias partes: se junta hasta el fin de <o>
        if (actual.equals("o")) {
            opcion += new String(ch,start,length);
        }        

    }

    public void endDocument() throws SAXException {
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("p")) {
            cc.addCapsula(capsulaActual);

        }
        if (qName.equals("o")) {
            // Trimming matters here: because actual stays "o" after </o>, opcion also collects the
            // whitespace between elements. Blank results are therefore dropped and padding
            // removed; for example, "\n  Bogota " becomes "Bogota".
            String dato = opcion.trim();
            if (dato.length() > 0) {
                capsulaActual.add(dato);
            }
            opcion = "";
        }
    }
    public void startDocument() throws SAXException {

    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("p")) {
            String pregunta = attributes.getValue("d");
            String r = attributes.getValue("r");
            String t = attributes.getValue("t");
            try {
                respuesta = Integer.parseInt(r);
            } catch (NumberFormatException nfe) {
                // A missing or non-numeric r attribute leaves 0 as the index of the correct
                // option.
                respuesta = 0;
            }
            try {
                tipo = Integer.parseInt(t);
            } catch (NumberFormatException nfe) {
                // A missing or non-numeric t attribute falls back to the one-paragraph type.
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
            return;
        }
    }

}
