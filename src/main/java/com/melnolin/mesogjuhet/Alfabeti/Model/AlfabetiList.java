package com.melnolin.mesogjuhet.Alfabeti.Model;

import M2.b_2;

import java.util.List;

public class AlfabetiList {

    @b_2("alfabeti")
    private List<Alfabeti> alfabetiList;

    public List<Alfabeti> getAlfabetiList() {
        return alfabetiList;
    }
}
