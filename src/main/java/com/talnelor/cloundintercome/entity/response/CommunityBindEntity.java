/*
 * Holds what a community lookup returns: its identity, its face capture settings and two views of
 * its areas. One view is a list of level descriptors, the other a recursive area tree. Choosing an
 * area at a level is stored with setSelectCompany on that level's descriptor. Everything else is
 * read-only, except the public selected flag on tree nodes.
 */
package com.talnelor.cloundintercome.entity.response;

import java.util.ArrayList;

/**
 * A community found by its QR code: its levels (companyNodeType, outermost first) and its area tree.
 */
public class CommunityBindEntity {
    private String communityName;
    private int communityId;
    private String companyCode;
    /**
     * photoNum, faceWaitTime and faceFonform share names and types with the static settings in
     * ServerConstants.
     */
    private int photoNum;
    private int faceWaitTime;
    private String faceFonform;
    private ArrayList<CompanyNodeTypeBean> companyNodeType;
    private CompanyTreeBean companyTree;

    public String getCommunityName() {
        return communityName;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getFaceWaitTime() {
        return faceWaitTime;
    }

    public String getFaceFonform() {
        return faceFonform;
    }

    public ArrayList<CompanyNodeTypeBean> getCompanyNodeType() {
        return companyNodeType;
    }

    public CompanyTreeBean getCompanyTree() {
        return companyTree;
    }

    /**
     * A level of the community (a CommunityLevelEnum name in code) and the area chosen at it.
     */
    public static class CompanyNodeTypeBean {
        private String code;
        private String name;
        /**
         * The only field here with a setter; it stays null until a choice is stored.
         */
        private CompanyTreeBean selectCompany;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public CompanyTreeBean getSelectCompany() {
            return selectCompany;
        }

        public void setSelectCompany(CompanyTreeBean selectCompany) {
            this.selectCompany = selectCompany;
        }
    }

    public static class CompanyTreeBean {
        private int areaId;
        private String areaName;
        /**
         * Children are CompanyTreeBean again, so the tree can be of any depth.
         */
        private ArrayList<CompanyTreeBean> childList;
        /**
         * Like ButtomPopuEntity, a node has getShowText and a public selected flag, so it can mark
         * the chosen row in the same way.
         */
        public boolean selected;

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public ArrayList<CompanyTreeBean> getChildList() {
            return childList;
        }

        public String getShowText() {
            return areaName;
        }
    }
}
