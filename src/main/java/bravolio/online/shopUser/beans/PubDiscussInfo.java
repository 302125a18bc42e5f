package bravolio.online.shopUser.beans;

import java.util.List;

/**
 * Body of a new goods review: the goods detail, the order number, the text and the uploaded images.
 */
public class PubDiscussInfo {
    private String goodsDetailId;
    private String relatedBillNo;
    private String text;
    private List<ImageInfo> details;

    public void setGoodsDetailId(String goodsDetailId) {
        this.goodsDetailId = goodsDetailId;
    }

    public void setRelatedBillNo(String relatedBillNo) {
        this.relatedBillNo = relatedBillNo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDetails(List<ImageInfo> details) {
        this.details = details;
    }

    public static class ImageInfo {
        private String url;

        public ImageInfo(String path) {
            this.url = path;
        }
    }
}
