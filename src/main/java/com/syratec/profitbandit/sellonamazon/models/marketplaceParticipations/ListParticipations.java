package com.syratec.profitbandit.sellonamazon.models.marketplaceParticipations;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListParticipations", strict = false)
public class ListParticipations implements Serializable {

    /**
     * Inline: Participation elements sit directly under ListParticipations. With none present,
     * the list stays null.
     */
    @ElementList(inline = true, entry = "Participation", required = false)
    private List<Participation> participationList;

    public List<Participation> getParticipationList() {
        return participationList;
    }
}
