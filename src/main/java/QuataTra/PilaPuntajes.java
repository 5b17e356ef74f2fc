/*
 * Keeps up to ten high-score entries in a Vector whose last element holds the best score;
 * getPuntajeMayor reads that element and push compares against it. push accepts only a score that
 * beats the top. It moves an entry already present to the end instead of duplicating it, and drops
 * the entry at index 0 when the size passes ten. getUsuariosOrdenados returns a sorted array copy
 * and leaves the vector as it is.
 */
package QuataTra;

import java.util.Vector;

public class PilaPuntajes {
    private Vector usuarios;
    
    public PilaPuntajes() {
        usuarios = new Vector();
    }
    
    public PilaPuntajes(Vector usuarios){
        this.usuarios = usuarios;
    }
    
    /**
     * Example: with a top score of 30, pushing 25 or 30 returns false; pushing 40 appends it and,
     * if it is the eleventh entry, removes index 0.
     */
    public boolean push(usuario user) {
        
        if (usuarios.isEmpty()) {
            usuarios.addElement(user);
            return true;
        } else {
            usuario puser = (usuario)usuarios.elementAt(usuarios.size() - 1);
            if (user.getPuntaje() > puser.getPuntaje()) {
                
                if (usuarios.contains(user)) {
                    usuarios.removeElement(user);
                }
                usuarios.addElement(user);
            } else {
                return false;
            }
            
            if (usuarios.size() > 10) {
                usuarios.removeElementAt(0);        
            }
            return true;
        }
        
    }
    
    public void borrarUsuarios() {
        usuarios.removeAllElements();
    }
    
    public Vector getUsuarios() {
        return usuarios;
    }
    
    /**
     * Sorts a copy: for each position i, any later entry whose compareTo against the entry at i
     * returns 1 is swapped into position i.
     */
    public usuario[] getUsuariosOrdenados() {
        usuario[] users = new usuario[usuarios.size()];
        usuarios.copyInto(users);
        
        for (int i = 0; i < users.length - 1; i++) {
            for (int j = i; j < users.length; j++ ) {
                usuario user1 = users[i];
                usuario user2 = users[j];
                if (user2.compareTo(user1) == 1) {
                    usuario userTemp = users[i];
                    users[i] = users[j];
                    users[j] = userTemp;
                }
            }
        }
        return users;
    }
    
    
    public int getPuntajeMayor() {
        if (usuarios.size() == 0) {
            return 0;
        } else {
            usuario user = (usuario)usuarios.elementAt(usuarios.size() - 1);
            return user.getPuntaje();
        }
    }
    
}
