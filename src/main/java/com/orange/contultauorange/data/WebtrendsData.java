/*
 * A mutable holder for three strings, an event type, a tag nomenclature and a tag description,
 * with plain getters and setters and no validation or null checks.
 */
package com.orange.contultauorange.data;

public class WebtrendsData {
    private String eventType;
    private String tagDescription;
    private String tagNomenclature;

    /**
     * The parameter order differs from the field order: the nomenclature comes before the
     * description, so swapped arguments compile without error.
     */
    public WebtrendsData(String eventType, String tagNomenclature, String tagDescription) {
        this.eventType = eventType;
        this.tagNomenclature = tagNomenclature;
        this.tagDescription = tagDescription;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getTagDescription() {
        return this.tagDescription;
    }

    public String getTagNomenclature() {
        return this.tagNomenclature;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTagDescription(String tagDescription) {
        this.tagDescription = tagDescription;
    }

    public void setTagNomenclature(String tagNomenclature) {
        this.tagNomenclature = tagNomenclature;
    }
}
