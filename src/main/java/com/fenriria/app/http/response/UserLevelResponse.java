/*
 * Serializable bean describing one user level: its name, grade, icon and image strings, colour,
 * discount and what it takes to upgrade. Every field starts null and is passed through unchanged
 * by plain accessors.
 */
package com.fenriria.app.http.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class UserLevelResponse implements Serializable {
    private String backgroundImg;
    private String card;
    /**
     * colour is kept as raw text; nothing here parses it into a color value.
     */
    private String colour;
    /**
     * discount and upgradeAmount use BigDecimal, so decimal values keep their exact digits and
     * scale.
     */
    private BigDecimal discount;
    private Integer grade;
    private String icon;
    private String name;
    private BigDecimal upgradeAmount;

    /**
     * upgradeNumber is an Integer stored apart from upgradeAmount; neither is derived from the
     * other.
     */
    private Integer upgradeNumber;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getCard() {
        return card;
    }

    public String getColour() {
        return colour;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * grade is a boxed Integer, and unboxing it while null throws NullPointerException.
     */
    public Integer getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getUpgradeAmount() {
        return upgradeAmount;
    }

    public Integer getUpgradeNumber() {
        return upgradeNumber;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpgradeAmount(BigDecimal upgradeAmount) {
        this.upgradeAmount = upgradeAmount;
    }

    public void setUpgradeNumber(Integer upgradeNumber) {
        this.upgradeNumber = upgradeNumber;
    }
}
