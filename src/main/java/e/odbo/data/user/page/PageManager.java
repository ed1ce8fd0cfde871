/*
 * Tracks a current page index and returns a fresh Page of that index and pageSize after every
 * move. first, pre, goTo and last keep the index within 0..pageCount, with both ends included.
 */
package e.odbo.data.user.page;

import e.odbo.data.dsl.operation.Page;

/**
 * 分页管理器
 */
public class PageManager {
    private int pageCount=0;
    private int currentPage=0;
    private int pageSize=0;

    public PageManager(int pageCount, int currentPage,int pageSize) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        this.pageSize=pageSize;
    }
    public Page first(){
        currentPage=0;
        return getCurrentPage();
    }

    public Page pre(){
        if(havePre()){
            currentPage--;
        }
        return getCurrentPage();
    }

    /**
     * Out-of-range input is clamped: with pageCount 5, goTo(7) lands on 5 and goTo(-2) on 0.
     */
    public Page goTo(int page){
        if(page<=0){
            currentPage=0;
        }else  if(page>=pageCount){
            currentPage=pageCount;
        }else{
            currentPage=page;
        }
        return getCurrentPage();
    }

    public Page last(){
        currentPage=pageCount;
        return getCurrentPage();
    }

    public int getPageCount() {
        return pageCount;
    }
    public int getPageSize() {
        return pageSize;
    }

    public Page getCurrentPage() {
        return new Page(currentPage,pageSize);
    }

    public boolean havePre(){
        return currentPage>0;
    }

    /**
     * Index pageCount itself is reachable through last or goTo, and there haveNext is false.
     */
    public boolean haveNext(){
        return currentPage<pageCount;
    }

    /**
     * The argument order here is count, size, current, unlike the constructor's count, current,
     * size, and the values are stored without clamping.
     */
    public void reset(int pageCount,int pageSize, int current) {
        this.pageCount=pageCount;
        this.currentPage=current;
        this.pageSize=pageSize;
    }
}
