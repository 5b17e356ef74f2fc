package QuataTra;

public class usuario
{
    private String nombre;
    private int puntaje;

    public usuario(String nombre, int puntaje)
    {   
        // Any name, null included, and any score are stored unchecked.
        this.nombre=nombre;
        this.puntaje=puntaje;   
    }

    /*
     * entradas: no hay
     * salidas: devuelve el nombre del jugador
     * funcion: retorna en forma de String el nombre
     */
    public String getNombre()
    {
        return this.nombre;
    }


    /*
     * entradas: string con el nuevo nombre
     * salidas: no hay, pues es tipo void
     * funcion: asigna el nuevo nombre los usuarios
     */
    public void setNombre(String nombre)
    {
        this.nombre=nombre;
    }
    

    /*
     * entradas: no hay
     * salidas: devuelve el puntaje del jugador
     * funcion: retorna como entero el puntaje del jugador
     */
    public int getPuntaje()
    {
        return this.puntaje;
    }


    /*
     * entradas: entero con el puntaje obtenido
     * salidas: no hay, pues es tipo void
     * funcion: asigna el puntaje como atributo del jugador
     */
    public void setPuntaje(int puntaje)
    {
        this.puntaje=puntaje;
    }


    /*
     * entradas: objeto de tipo Object 
     * salidas: devuelve un booleano indicando si el nombre 
     * coincide con el otro objeto
     * funcion: verifica si los nombres de los usuarios coinciden o no
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof usuario))
        {
            return false;
        }
        usuario user1=(usuario)obj;
        

        // Equality depends only on the name, so two users with different scores are equal. A null
        // name on the other user throws NullPointerException.
        if(user1.getNombre().equals(this.getNombre()))
        {
            return true;
        }
        return false;
    }


    /*
     * entradas: objeto del mismo tipo, es decir, otro usuario
     * salidas: 1 porque gana el que tiene mayor puntaje.
     * -1 porque pierde el de menor puntaje. 0 si hay empate.
     * funcion: verificar si entre dos objetos de tipo usuario,
     *  uno es mayor que el otro dado su puntaje
     */
    public int compareTo(usuario usuario1)
    {
        // Orders by score alone, so users with different names but the same score compare as 0
        // even though equals gives false.
        if (this.getPuntaje()< usuario1.getPuntaje())
            return -1;
        else if(this.getPuntaje()== usuario1.getPuntaje())
            return 0;
        else
            return 1;
    }

    public String toString() 
    {
        // Gives "name:score", for example "Ana:10".
        return this.nombre + ":" + Integer.toString(this.puntaje);
    }

    public boolean esMayorQue(usuario user)
    {
        // Strict comparison: a tie returns false, matching compareTo(user) > 0.
        if(user.getPuntaje()<this.getPuntaje())
        {
            return true;
        }
        return false;
    }
    
}
