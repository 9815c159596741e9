/*
 * Mutable holder that pairs a card string with an animal string, which are read and replaced
 * through plain getters and setters.
 */
package com.selnetra.ardown.modelos;

public class Memorama {
    String tarjeta;
    String animal;

    public Memorama(String tarjeta, String animal) {
        this.tarjeta = tarjeta;
        this.animal = animal;
    }
    /**
     * Sets both fields to the text "10" instead of leaving them null, so the getters return
     * non-null values until a setter passes null.
     */
    public Memorama() {
        this.tarjeta = "10";
        this.animal = "10";
    }

    public String getTarjeta() {
        return tarjeta;
    }

    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }
}
