/*
 * Runs one of three background jobs in a single AsyncTask, chosen by kind. Kind 0 fetches a remote
 * text, transforms it, and stores it in the default SharedPreferences. If the fetched text ends up
 * empty, it uses a bundled string instead. Kind 1 scrapes a freemusicarchive search page into
 * Track objects. Any other kind queries the ccmixter JSON API. The constructor's owner and results
 * take a different runtime type for each kind. Both search branches append to the caller's list
 * and hand it to a static callback from inside doInBackground, so each branch returns null and
 * onPostExecute receives null.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.ralrelor.fdownloadmusicfree2.ui.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import ccmixter.CcmixterSearchClient;
import codec.StringCodec;
import util.AppUtils;
import model.Track;
import remote.RemoteFetcher;
import loaders.SearchLoader;

public final class SearchTask<Params, Progress, Result> extends AsyncTask {
    /**
     * Search text for kinds other than 0. In kind 0 it is overwritten after each fetch and
     * transform step, and the finally block reads whatever value it holds last.
     */
    public String query;
    /**
     * The list that receives Track objects for the search kinds. In kind 0 it is cast to f_2
     * instead.
     */
    public Object results;
    /**
     * Must be a Context for kind 0, a SearchLoader for kind 1, and a CcmixterSearchClient for any
     * other kind, because each branch casts it without checking.
     */
    public Object owner;
    /**
     * Fixed at construction. It selects the branch in doInBackground, onPostExecute and
     * onPreExecute.
     */
    public final int kind;
    
    /**
     * Leaves owner, query and results null, with kind 0, so only the preference-storing branch can
     * run.
     */
    public SearchTask() {
        this.kind = 0;
    }
    
    /**
     * Stores the caller's list itself, so Tracks added in the background appear in that same list
     * object.
     */
    public SearchTask(final Object owner, final String query, final ArrayList results, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
        this.results = results;
    }
    
    private final void reset() {
    }
    
    /**
     * Ignores the array argument and reads all input from the fields. Each branch returns null,
     * and the search branches deliver their output through their callbacks instead.
     */
    @Override
    public final Object doInBackground(final Object[] array) {
        switch (this.kind) {
            case 0: {
                final com.google.android.material.internal.f_2 target = (com.google.android.material.internal.f_2)this.results;
                // The Context is used only in the finally block, to open the default shared
                // preferences.
                final Context context = (Context)this.owner;
                try {
                    // Fetch, AppUtils.decrypt and StringCodec.decode each overwrite query in turn.
                    // If decrypt throws, query still holds the raw fetched text, and the finally
                    // block stores that text when it is non-empty. If fetch itself throws, query
                    // keeps its earlier value.
                    this.query = RemoteFetcher.fetch(com.bumptech.glide.c_2.h);
                    this.query = AppUtils.decrypt(this.query);
                    this.query = StringCodec.decode(this.query);
                    if (this.query.equals("")) {
                        // nothing usable was fetched, fall back to the bundled list
                        String fallback;
                        try {
                            // The embedded constant goes through the same AppUtils.decrypt used
                            // for the fetched text. If decryption throws, fallback becomes "" and
                            // nothing is stored.
                            fallback = AppUtils.decrypt("lcCyiuOPCZy7C7qGM/i/fcOzWUyfVCODt355YgvNexsowDVvTbBCyuqUQmVhd8HUFCvEeJ+jaGev\nCq6334qpDMEgz+SKTaWl+BXjiv2rlAejxW5pxaVWcbPILNKr7vjX3CxUG1/UCe0QBMK2UtMKiC21\nC5qUsdq2HcZ1UbErpA+i+GnYEGFGqIWfuwNUBDE29Y4/mhYG6vxdz1jEJE0W4I2wDEJT5xH6ZyLs\nA7XypG4GUGFopQxl0qRXn8x4A1RKjmcfOPCgEB57slsHIwF2Wer02qd63mksP/82P1u6RmlVHDOf\nWcVFgBLUR97qziAV3PkTAa7irKtyiuF5IV9fWTX3fGo5nlNRfb9tlJRbmj0zj1en732ruisNPnBR\nYVG7bEs98MhME7nfXboCqMPAO20DEAjLSqkOTYtKkJo3QVmLQQEs78zdfG/WCndOa+BTBxMawwEE\n/56aU4EPL1uoa7ctOhFHrvgVcMKcpYV5VaX4qWJI7nRJAK2U9RSxDcYAsyMrj/9aCHETq+NuzTAl\niutPT6m/MhIonLXESmQRQxaJ8COtNRqVVZwPh5JeEiWb2fVZ2D7ZFH0R6yeVmXaxKydXfJNQE2XF\n92AlbB8dCLTMukdF0p1SvH81UgbugDTs8BmrNeb4OU9KtIDOpoJrF70HpztGd3xh3fQReJAgtPo4\nweuGkHdRi/Vlw0VYb9nbKLZ7RfUeeXM0Le9HnD7mMjsFZ89gBAEMGMMIut/zu2CRTnbtTug8Mcpd\nwNsr6nlWAPBAksVzbkYKPJmYHIinGOEPZeMWr6uHZnB80abE6ykQbz1sCJLUIo0b7HjU6M5n2ZTg\n6OHQqLewp+n1TxBntMWGBvo7IE1XUiursjIR+X+hGTegtkrwTnTKlB5ZNm/zkZZMrKiiRyUlOtCd\nq5jv5qKzkKdhYBCLe3q+iGC4y2Tnh1MzBJmwc8l9fsj1XSND4VoIDspJLCbUOxaxImuHxMAeHJCB\n9lPUvPmp62Yt29YBweUNPnK2bzlEgtH41AxfgzB1V3dvcjmMT6TfewcztP/9PYv5pA7L1So9R99P\nphL3IubT227UYhxF1XJhr+HTXBRKqBVzcylCpFkfUgBw2VurawSVggzHHInGC4S02SpMqf+ugNrd\nP6vgYOcMV0/vTBp9NvUcbZW+8JgCGKwn7DN0i94O0r4HsDHD1mEFT6baVMLAsOX6ghxRAEYT/6+S\np9J+LiSV9y/BXa8j77umesyh+A8DDPk48ltWy3UtyKsWjSB/g8/TJNLjN7FTul6W6d1EK0PjLdUI\nqT030d8cWs4uhcnH8ZU4LhbKDaf6MuU/+iEGf1rZI77gqDLQYP6AlTBM3mvAlnkScSR9yrq7q0Uv\n39YQRqGJ6r3fqtXaHB5bot3zqH/H2/GgE4NC6btQ3ymd3uKECIYk7XcQZhbfKXclRuHyMAG59d1A\nnXVADcT5aBfwraqylJG8pJEyQGV4odpj/OnBPpbnZ93tLajhDa800MOsb1aK5nC4jeamA4tbbiO1\nUIA3fbA29JBbK8WqTUMDM41L6scIdGxKKtTs4rCUcsAsJhVBwdf/rFU1QqywPkzuWeDoqAfLBTBM\ntZhfyjBPZ2eUNuq1pPOjhfelKHIPw22htJZcamjFp8b66vSRtwQFMV6Kx5YcdLJInnUtFDMVHv5x\noSN4+vqOjQKxayTKK4TrCb/L43+dKb5OqaOWDB7ls4HQs9QXcXUOQz1lpw84EST7JN8WHkAgZrmz\nIdFHLAL5ilVzysApxnQgxazryGmPsQCmyoMR1rm9Vst6XxwJHbKaEWReOVzjYaBlORkUgBpZSKP8\nEf/bg/N3gOj80gq5Jm6EwsNKs2ojS7ZL4941NRXGWn37WDNeqy7GW27o30dhL9N443SHkmTr8JXc\nussx14b1q1O7C2w6aEgiGaznFGmLJOyFlrn7fosslTCivMFrU65QP+ecx29dOIQYA4AeB0v+wNgE\n9StELeoz1h3l73HfBUl32nA2LbTum2VUJ0DxLWd7EuX6SVi0F2016FeJ04EiBsZR+OcbSElEAxFP\nCQXz4AR8+iKLpOdspUKgYQq/3elLort5FxH+3QoCmXNUyRTHH93RWqF7PdjP4am3h63zcaxfjrzh\nhV7ajunNYJqChqdW0k/BPdE7+VnEB8+i01FC0hS+r0PuUE+CXYoHuJ/VQCDDqaMCLycHNUCf4e3E\nxfI6SDhrm+7ejPn7qM7JFfnqT/OtohMfsdbsrkjE9BNU/890EQzP/69yROgMjdo6cHCmkDNDf4H9\nZgiWN3qCm/Ly5sCFok70z32+bMp4jAUMtHvTpHlrIY1Ma3i/7Q6wHbXoYDBfWVLUZYMMUUKd0BfQ\nuEJPLMsyirX1VrgM0Xk2XGNlgvVC5+ciwcCh0UOtKfCLJpQLGLrCk97zqWRq6lpCB2N40HFqeNNE\nq7tOT2EKICH7nmx36Z0dNLnt0/wp7wcKsr84H4gVVMjI2QZpedzuAkAytCvHHn1Kiucg+rcA7E3R\n6yV3a8VxqkXw13epYpaFqGb6+GVtL89PmOI1FthWs/Svy9uvcCMm5knzawiP05tW4ks5mUcus2rD\nhDyqrnjhAb+lJos5V/yXTAXftwI4vGmqa7jQ/X4pxxUhMi8qFpgbYKbri/FEu6Ol3L1QBbgfwzaw\nQPsE6c2aW1fuYnwrvYW7yhawxUyZG+7uPepsVJQS1AJLopmNBhVQUGhh8DJUz2if2x3grpr5T6ol\njv5rkWGTbycR2naysJuXjROFOnw4v24ys8j4DpUMtl73NESs4VMO55BQ2on8Hqv+049va2gotrnk\n8IRod74mhWdesMsytbbZc7kxZIqDzlMm0G2cXxVWiODP1G1FKBB1yfklPaDc83le16kH42R9kNvo\nMkx75QmZ53k3iSQJc4mUA+VtcIL4oM8M4CL8pfP+i9YAkDxsWUHTtu5TNEeJdrUs5fLi0eGooGPc\nWam4ofcCHb6rrzwl/kxCtOHep0s4gj8PqkHoRJl3ctGROefD/n20/kJk9DhuLc2rLJWd5egP6oUq\noDuOzjbKvgFGbGpDIR0LCe2TInwFdtFRFKHHWnrEqThq0DerAQghBlwHElONm78Gtmn7O1Aj1krJ\ni28uiPpveqymKi7nug/H5IykAl8jUkUfuxeBG5O8eL086p2jYFAYLIGPYlwjpjlksxsDMICiJDIO\ngY5PshHhcxhFrY+WGB8VQbMbnybc54/GonZbYcVpTZi2lD8w9NVUn+8phIdldEh8zcSPVYg0sGPz\nS8HYFks1FDFJZ1FMqvuWxvVn9rRGyrZZot9g4EjIUBtnhCeDtu5F2CyxxL/srmAMClX+EQ5nH5D3\nXdirAtjkMdo2xEDkN+jbNHyp4AvrgJvd7/ysaqJNWhyzNJGC1RdInCa+zTMW4j5A9UakGFEYyO06\neNz67xW3Q+JfRmg2jrl8AV43jYgIfg/+nLizVuRhVk1GXIuDKGgXSlv6w0cPvhe+GQX6xM+uG7Qr\nXLf0YxaP/QDnBp/iHnLWyRTuCCrWoj8444/eBTR8VarD7axV3rcH9O5rFYNjXX43/9FCQh3uLZGh\nSSArkE0YUX3IAuepQmHiighW2a3vqdGouzLcgTmt0AbI3W4FqkxaNIjVbiRhrZiXxXJRZtp3S6j8\nW12jJUh1bqst55Bji9cgRQU/9D5vAKy7HHoe/AD98E65LgQ9gDCHodkUPm1oGnjPpwFOoq2gK50C\neDyjetc/5DCQTZq0JxautlplLILKKffmWdc/ZGDclHSl5sqt/UfTGqgWxfWKWXyHKbhHTtihOs7q\ndz2+oe/sv5tkM8y1YVbT2MR02UNlsyT+32DopQZNYJGA27oFFDY+mWtf1+jS1iLm0w+d4BMuaiJm\nxZe05YktzWvMCN5L5uBQf88ZVogfdJhifqYutV5EYRaOvnnonVCaz6cKrzfCpKI+IOlGciZJQBtS\nKOyAUEwiFVhGvxF93EDm2XKVEPtalOuqIVVGTDFBl5Uf0tFF104r1/a8Xex0CSRp8m+1aw+yn2Xi\nT4NivzQRwUU0exbJASC+xaubD+9jNSu6h1MYK2S/RJm9lbaol/36Vhq3qfu12s1xvfzu0PaaVOkk\nilBvXdmFU5nI150fbZg2mEil02gWL8jazWXQRMxASKZ/slN8mpDv6zaxBnpwcSWK+MOIHCHKgKbm\nJ8MeE54QcL+LwvTqSNcblnDEz+mGRB2ZjdqXSZmBClwedvxI4qG9HEKBn9iRTJg/er+XZaZQ+YcZ\nNyjA3DYzE3y3JnkvRxZMyMKlvpoa/LWz9L+twOaN1vIcyb40S4qAP7MsccEJGlWShRKaKhMIpTA5\ntoHJcrtShw94giCeQbpqesbqSdKC1pB5Sq/JmLrxmx/HTEd4E1eZO3GabCF9Bg4dYOU/h87FWNOw\nbqrBSIcNOETM+iXNrPVyk8lG8vFgc7SzTXOeIHQsKebr4VKumdo/k8Nmw2M5ZmH21BNgWcnTQycm\nlem3eQ5A2XdQep+kBNaP6g4lhIW0HVnTdea1pX6QNwTQAE4jV3rgKF0LDThjpcYf6B4maNsDj2xc\nekVHS2wYfVbNqgN9d69XrQQxjS53mHSCxBILyaJzALiwWUalqwtEwlvxWuSSDkvaTHgj+xGbl/1s\nvaitFMVeQ9QW7L0qHtJ+Zh+Vx1z4n0jdgcm/EfHe/uuKPxXbDlVo7gIkxGTR+stLMDflSGPJKqb1\nPk/E9NaVb5a/z6XPL2c5ptBTReek5ScDIQeJX5JLb/OwG4LJpo/13nx3oyfPJPL7Nxl695KEAjsM\nMhOvEk5aYdOrkH5yQka3FDEnaabzJkxm3EczlflrkEFuoyRythftZAe0iwEDZ9OFrnxAwK1RZ0Tv\n6JU484zwtVJcGfCSvndIEyd1bfQTkqND7w+pWLzJMIckC9hBsPvSw5npvD5v/QoW+vKFX15rshBq\nRLupKYfH4UnU0WhHpXZkIT0k152Gl515c470KGB21wU3kE4O35dJZ+yB48YfDxMRrn+s3ty4vWZM\nfJPqlhm3KJ7sfWkwaZwE3IrR6BM5y8b5nfZ9zQOixuBrE06p6opWh7COHoyWWM9xdGfb8jhckMUT\n4btMEq0sd2MmL5xZk5yXn5WWMQW7gxH63jssVbjjBhvXGPpmYjcj8eALLtS9vjEMbvEfPeoJy/TT\nxf9qFQBIZia7RwBaXObpGLUn0muIJd/Mn49z3qR479v1aHNYk7UVJOsYkKmyNJT+iakIk4zgoHIL\nXYlD0c01jz+H3ijEhmkZshQBfGeVkUNeV+F3iHQE8/5UIAEQFlSIYrjXqPz37bHBuXsOTgwO7Hhq\nVuOR8forcyITEUUZ4Xn5p3BTsWDKAPfK6iiWVa06xgeEu2RNTZRHkKA66sZ0txCjIZdT6FNv17/K\nz03BkzmUHpyMe8HKx7WGUUlchog0blTemn7wrxPVbuvR25F4cBn1aX+3hEM9re4IgvDyP03xTimv\nZbvyY8kAdFiJxHfh5O2wnuoea3GFe/G/Qz1TNk9aeW4AhWk9kFbmCyM79S6Qzdza5n+UXN7lxGwi\nEXA0UYEFG0vjaSzT0c9mjb6IYLmWyiQRBfKpAYN/CAcegO/aAzpPh4x778Qloyb0z/BVMFOzudPT\n6x7d6OVhkjr4PklUArfQ9XSM1Q2kzwmU93oDhL4QOXfnkjNirTzCcsQVDmvizMLurWJps+mEm6f0\nw0QpXGMW7um+nvqp4tIfGhrlhcRxaCYOx091sYYZj1QzPuJx4C/cGlyLbwDQmnlcTKvFWhXXww+z\noEn3Klixyd5SfTX6OhK0gcGfwcljx9LIPQToHWkGC+URj2/Y4D7DFHJDJQWU8T1vtNlVMWZ96isc\nkyg5hjtQjuQNGdO9heJTqK5P9IP+nXaAkP9tMsrn+BJVmYTF6vlx6tWQsuiREzsUux3PkaXSnynx\np11VSYDUvLdNOyv7qa8pI9sPfqEa1v7Lm4YF9Dm1o93cAGm8dRZCCGxC2L6wAVtsYZqiyuWr6JTH\n0cLMGmHHDbBVu1K2hvHBIFNrUVwqxk46DZmeG/OocuImPwgM2TZJ862GJMJ66xLD+uZCY6OocDdg\nw/U+d+Yr/P+9Pdl2Jy3veU+4PdArsbvqcbleJPl1pGqopZHzurDRxvqf6754NrYYvjo9rssZgDI6\nZkbeCcXUgYYWHAkWJ6EjymAuB5YRS6OfZl+lV2XPCmIHPGTPbRBVh1FZlIUqTVqVf7x/aHFulB1D\n4ig7QiTgDuAH1MNpShM/9ILcwRfyAuzTxESd41OM3WkfZrn7NbCKTcFIGK+YotWfwfCMFHuFrVsa\nt2RbSBhBxXnLVsmcMAmXw3IlVNN/KM9Wmb80Q7l3BubVswx1aY7gNK6I5nxhHUiwMQsW8MqBkcqJ\nN9QEuzYoTFKYfFfyjPRd32s8KF9EfiOL31WH8DcuE6m+CoJZZhima6CGYFyeazCNY7U/7GjTMivh\nSh52mSk8H8GnyNK6hcs5KWjUvLQIksWNDw7Y8O+9Mz/rqJVnLLrzzgpbn9KHOAPKvgJ8BIeflYwq\nEgiYoddPMICGQhVHNJa4anlKY/lUxipKPQJ9BVMOrIRHoz+YBJKisDGVKr4GPVLqv87d4Bd0Zm7Q\nZbfpmikmW/MquMvWbcGyFGoe5biojlrsSUf/jEQ05XyMuawvplfGEfsDTL3skvpRLSo/2mW/GSHb\nhNqZNSoX5K54ZO9NeqgBUKRzncQd16slE7b7AqHMQy+Wx5QAMDrhxLhP+ga8yPyuOZ+epv66Tiin\nPaI7as30FpfvcFEsrlNa0y5mwwksbEXXsNmOaMK/JcnvojdClt8Wp3bpakQXp+N1R/MkEt/i88kw\nbTZG0oBIXJdK8c0eX1+kk1jJDSmhVBZaOIJJ26zZ1FVT2MBoNGWtpgDMD5AIZ+XuekvNZ+d9jtoo\nPLoD7q8pVNvuzA2xHiZlsg9Ziw/xrzozrFpsSH5TMedRxRdQlyezdnkHWnCrBq4RM/AVlbSJ/WSp\nTQNBjOnqnn6xK0Ca3JJNEbdU+msw7FN3UBFRIiwqivHyK1aJjvd1aBRc5b5nR4O7vzxckUNrYAt8\nXXFh99qLNp3bZL+FqVDTc4GL2dcrCi7p5zpptJ3vVGhaqE4b6YQHACeGRvRfJuTNeM4/DRb3rCNc\niJ2c3k0/hQSo0SHQjuJQqEk4BtwACCHjEJ9cN++Rb4705qT9skHI5sfcKmOhbzV0Rg29J7I8R/Jm\niw+EvDMbsujFNhsYcp1F6v7vkIHfqAJMVg/gsf7kjEzC9o3ToxAglmEDmi4YVXz8DVVNZ7kcGf+y\n9oucVI+LfM6CgtK4s1XpGZYn9qI7rAuhSoKufwc9SxU4/FT/hG1FiP8BijwsjJMrTi+BqbajeYjW\nz3fJzeRJbEjNLSSJD1I/VC4NbUgguW01SKAPhsb1mQcjR4z086yMHeFa3e0LxcvMUw+bhrU/1ywj\ndbkiKIQSBrAbZbT/n9teUUCQ2RoSHaQzVrRS+79U+kCtBvnO+QiUpJMV0xFaJ7EOCg9kS8zab8Jc\nR/WzDpcARq68V7pYYJo/fENG+MWatzeVFUzp5PpcIXmAOI+9DqGNxy8YF4+6iCcewCIdpkh5quu8\ncYz2YgRDb5igbOZ9+3CPwefqVpvC9WnbxpuXME6iuJxreDcyCh3X/RhhwO4NgnNRcOjpFs1FTDM9\nhv9xlQHWqRA924UiXJWc329NB1n5PpHDaO7uunYeBUd82KvyV+UiWawp7Osm9fKPAw90PrpQ1tgk\n5MCVNx0OJHWY3RY+lGCkOOFhL5MfcZ0LHq9uvXP5Bf7Uq+PO5ve7C0ilGWK3cZgl2be0kcy7AVQq\nV3LqgVOjvB+C8URceMOnA9civuUSPHM3kiaM37FV92Ue7pS0NC+tWM02E6XeUxGEcsrWkeYWRdbx\nXBK4+AaK1edFhfweIpEmDXV6VMJQQAedjxtG5dbZz8HZtUR9r41H45lldR1eEK5cDVq9qLmQvuYz\n0n1/Tx4fTG9LO+ChK+FFop38+QNbCOOrpT+WkWaoMEs7pdadDJIayw3ISfQysHNHtUtEENyLTnqw\n1ORAnm4lUjD43pHrOzcfPciS7uVesb6UZ4L+Ile3cH05e2JYZPGgBgod13NgvGgYng9kz9tMKqZV\nYkNgkxfspNJuYTpo+OL/v3pcdFjcuiqnMWe6sENlAAdMX1wdHtZZkRJy4M53sCPGZDGl9TWGLlj+\nDggABDZb1IGZppgiCMSM9ZPPYmrVed5UuxsDIsbj5t617AbncFH14ejl4PCXRz4g2UiF6j6gTTGj\nUowOTMdRSNQNES8SFBcb2mLEAoVy3FDO8VCZBgmUXzPFXvIaiQFWd0iZ2sk+b0VBy/qillAHdsTY\nWtaNqsiLF2z7FQrdcu9rh8JDw4HgzPO0+mivJ/aiLOnIG1lB4477dDoh4UDxQ1DLDib/sth3Wldd\njXxZk5iMgGEf0k3NFEe1MTO7YtoAlJ2+HrA6c1ZsVP5F1vPrnzEONOaeREmkwEKcWDrEeYVkULND\n7BAXpbqhXkVDk2HbEY9FFkZUZWatTV7fB/DYBUFDZ/fi4gh8Wlb/FZpeTUD2McxEZtgtICbPyM6d\nqngbtvTTd+5BTUtcga9T9hh8JrW6gv8mZcRDIESAKG7BbqbQno6y4dt5PBGwilBt+p9CMmqepEIN\nni+WjjXeLaEfuLdEeM6G7LhnAb3Fflv+dGwCTou8f/yv3wX/jDrSww2JI1GeOglyPBlK/vPwL4sT\nOUdn9AV89PoAWSxuUSSv/ZIb/lBOVTdvAQXTP2OGT+LjDQMYjGKG2UUlhuUHW8BBQwS4Pq/mCPHQ\n5rjnzMUeAa1sF0For+Ks3dicbMx3iLGJfAQilsCZmy0gcfcgQpYOScy159QSR6tXLU75Q6ZZ9iHq\nNMIecoozqyqYTBm1pBQEIGU5eNSTuhl1n/RthCnknAG0e7/BtCP34Bj94trONGPgZFWIUim8shoJ\nFiAI8gFxJkHk1HRqSPFKj4FsyK0hCFXi0CfYq6ne8U2FP8e9FGwPV64bre5srU9CiQzzNJIkZBmQ\nVpC0qIVNJNycMudrXYN9S9zwEkbBFj78iMPKs83cxC26ZaoJPrhEdO+PlMqW5DJMgYjj4DQW4B7H\n2LBA5smQbnGImBu5+MgM9MjoN5GFqX+iidJ8XEMysnCcFXgCLmabDUcUyT4ykWAGGa6KcuE/BEM0\nFz1uxCnZrcwocQBPNBDDWL6duKQnC2VnkuZ4YSmc/kDHgyTZosD3pIvYeKQFdWacpcjfoco0CaAk\nxXd8M4T824YTpUHuKolJ/ZXnI5NhLGJ04llFXnmmOzKCmB/Wc7akXRlLmKDaZOgqAElcfeLUkRxR\ngb7R28TAvol4qhH750+mJ6r9UtOTTbfElB9gxZhOiL0vbkIQZOwRkHxKvpENRl/4MuxUsic31+3n\nUYPAJd5iwhrRCbGGeyX9L73/1FjYkU7eGTfhaweRCRcu62J0v/26g4vJsYqrJ5FLI4SXUjCNsRat\nQgywz74nWcNE2fs=");
                        }
                        catch (Exception ex) {
                            ex.toString();
                            fallback = "";
                        }
                        this.query = fallback;
                        // The result is discarded. For a fallback shorter than 100 characters,
                        // including "", substring throws StringIndexOutOfBoundsException into the
                        // outer catch. query was already set on the previous line, so the finally
                        // block still sees it.
                        fallback.substring(0, 100);
                    }
                }
                catch (Exception ex) {
                    // Logs the failure. The finally block runs afterwards in every case, so the
                    // value query holds at that point decides whether anything is written.
                    ex.printStackTrace();
                    target.getClass();
                    final boolean debugMode = SplashActivity.debugMode;
                }
                finally {
                    try {
                        // Writes only when query is non-empty. If query is null, equals throws,
                        // the inner catch handles it, and nothing is written.
                        if (!this.query.equals("")) {
                            // The stored value is query after it passes through c_2.g, not the raw
                            // text.
                            final String listVideos = com.bumptech.glide.c_2.g(this.query);
                            final SharedPreferences.Editor edit = android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit();
                            // Both keys go through one editor, so apply() puts them into the
                            // in-memory preferences together and writes them to disk
                            // asynchronously.
                            edit.putString("listVideos", listVideos);
                            edit.putString("listVideos_v", com.bumptech.glide.c_2.k);
                            edit.apply();
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                        target.getClass();
                        final boolean debugMode = SplashActivity.debugMode;
                    }
                }
                // Callers of kind 0 get no result object and must read the "listVideos" preference
                // instead.
                return null;
            }
            case 1: {
                // Each parsed Track is appended here, after any entries the caller already put in
                // the list.
                final ArrayList list = (ArrayList)this.results;
                final SearchLoader searchLoader = (SearchLoader)this.owner;
                final String query = this.query;
                try {
                    Document value;
                    try {
                        // The base URL goes through SearchLoader.host and the query is
                        // percent-encoded by Uri.encode. For example, "lo fi" becomes "lo%20fi",
                        // giving ...quicksearch=lo%20fi&page=1&pageSize=25. Only the first page of
                        // at most 25 rows is requested.
                        value = Jsoup.connect(SearchLoader.host("https://freemusicarchive.org/search/?quicksearch=") + Uri.encode(query) + "&page=1&pageSize=25").get();
                        searchLoader.getClass();
                    }
                    catch (Exception ex) {
                        // a failed request is reported as an empty result
                        ex.printStackTrace();
                        value = null;
                    }
                    if (value == null) {
                        // The list goes back as it came in, with no new entries.
                        SearchLoader.callback.onResults(list, null);
                        return null;
                    }
                    // Each element carrying both classes play-item and justify-center is treated
                    // as one result row.
                    final Iterator<Element> iterator = value.select(".play-item.justify-center").iterator();
                    while (iterator.hasNext()) {
                        final Element element = iterator.next();
                        // A failure inside one row skips only that row. Rows added earlier stay in
                        // the list.
                        try {
                            final Elements select = element.select("a.font-bold");
                            String s;
                            String string;
                            String[] parts;
                            // The track id is the last "/"-separated piece of the first bold
                            // link's href. For example, "/music/A/B/Song_Name" gives "Song_Name"
                            // and a stream URL ending in track/Song_Name/stream/. Trailing empty
                            // pieces are dropped by split, so an href of "/" yields an empty array
                            // and takes the else branch.
                            if (!select.isEmpty() && (parts = select.get(0).attr("href").split("/")).length > 0) {
                                s = parts[parts.length - 1];
                                string = SearchLoader.host("https://freemusicarchive.org/track/") + s + "/stream/";
                            }
                            else {
                                // Without a usable link, both the id and the stream URL are "",
                                // but the row is still added.
                                s = "";
                                string = s;
                            }
                            final Elements select2 = element.select("span.ptxt-artist");

                            // Artist and title default to "" and duration to 0 when their element or
                            // inner link is missing, so none of these fields is ever null.
                            final String s2 = "";
                            String text = s2;
                            if (!select2.isEmpty()) {
                                final Element selectFirst = select2.get(0).selectFirst("a");
                                text = s2;
                                if (selectFirst != null) {
                                    text = selectFirst.text();
                                }
                            }
                            final Elements select3 = element.select("span.ptxt-track");
                            final String s3 = "";
                            String text2 = s3;
                            if (!select3.isEmpty()) {
                                final Element selectFirst2 = select3.get(0).selectFirst("a");
                                text2 = s3;
                                if (selectFirst2 != null) {
                                    text2 = selectFirst2.text();
                                }
                            }
                            // The duration text comes from the first span.align-self-end and is
                            // converted by Track.seconds. It is "" when that span is absent.
                            final Elements select4 = element.select("span.align-self-end");
                            String text3 = "";
                            if (!select4.isEmpty()) {
                                text3 = select4.get(0).text();
                            }
                            // Cover is always "" and pageUrl is not set in this branch. The source
                            // tag "freemusicarchive" records where the track came from.
                            final Track track = new Track();
                            track.coverUrl = "";
                            track.streamUrl = string;
                            track.artist = text;
                            track.source = "freemusicarchive";
                            track.title = text2;
                            track.trackId = s;
                            track.duration = Track.seconds(text3);
                            list.add(track);
                        }
                        catch (Exception ex4) {
                            ex4.printStackTrace();
                        }
                    }
                }
                catch (Exception ex5) {
                    // Reached for failures outside the per-row try. Control then falls through to
                    // the callback below, so the caller gets whatever rows were added before the
                    // failure.
                    searchLoader.getClass();
                    ex5.printStackTrace();
                }
                // Called from doInBackground, so it runs on AsyncTask's worker thread, not the UI
                // thread. The second argument is always null here.
                SearchLoader.callback.onResults(list, null);
                return null;
            }
            default: {
                // The static flag only picks the URL scheme. Both paths read the same loader
                // field, and both request limit=40.
                final boolean useHttps = CcmixterSearchClient.useHttps;
                final String query2 = this.query;
                final CcmixterSearchClient ccmixterSearchClient = (CcmixterSearchClient)this.owner;
                final SearchLoader loader;
                StringBuilder append;
                if (useHttps) {
                    loader = (SearchLoader)ccmixterSearchClient.loader;
                    append = new StringBuilder(SearchLoader.host("https://ccmixter.org/api/query?f=json&limit=40&query="));
                }
                else {
                    loader = (SearchLoader)ccmixterSearchClient.loader;
                    append = new StringBuilder(SearchLoader.host("http://ccmixter.org/api/query?f=json&limit=40&query="));
                }
                // For example, a query of "rain" gives the base URL followed by "rain". Uri.encode
                // escapes spaces and reserved characters in the query.
                final String url = append.append(Uri.encode(query2)).toString();
                loader.getClass();
                // A null array leaves the list unchanged, but the callback below still fires.
                final JSONArray items = SearchLoader.fetchJsonArray(url);
                final ArrayList list2 = (ArrayList)this.results;
                if (items != null) {
                    for (int i = 0; i < items.length(); ++i) {
                        // Any JSONException for one item, such as a missing key, drops only that
                        // item.
                        try {
                            final Track track2 = new Track();
                            final JSONObject jsonObject = items.getJSONObject(i);
                            track2.coverUrl = "";
                            track2.artist = "";
                            track2.source = "ccmixter";
                            track2.artist = jsonObject.getString("upload_name");
                            // Artist and title both come from upload_name. The title swaps "/" for
                            // "\" and ":" for "-", so "Night/Day: Mix" becomes "Night\Day- Mix".
                            track2.title = jsonObject.getString("upload_name").replace("/", "\\").replace(":", "-");
                            // The value is discarded, but getString still throws when license_name
                            // is absent, so such an item is skipped.
                            jsonObject.getString("license_name");
                            track2.pageUrl = jsonObject.getString("file_page_url");
                            // Only the first entry of files is used. An empty files array makes
                            // get(0) throw, which skips the item.
                            track2.streamUrl = ((JSONObject)jsonObject.getJSONArray("files").get(0)).getString("download_url");
                            list2.add(track2);
                        }
                        catch (Exception ex6) {
                            ex6.printStackTrace();
                        }
                    }
                }
                // Fires once per run, on the worker thread, with every item that parsed.
                CcmixterSearchClient.callback.onResults(list2, null);
                return null;
            }
        }
    }
    
    @Override
    public void onPostExecute(final Object o) {
        // Both paths pass the result to super. Kind 2 first casts it to JSONArray, and since
        // doInBackground returns null that cast always succeeds here.
        switch (this.kind) {
            case 2: {
                super.onPostExecute((Object)(JSONArray)o);
                return;
            }
            default: {
                super.onPostExecute(o);
            }
        }
    }
    
    @Override
    public void onPreExecute() {
        // Kind 0 skips super.onPreExecute(). Every other kind calls it and then falls into the
        // empty case 0, which does nothing further.
        switch (this.kind) {
            default: {
                super.onPreExecute();
            }
            case 0: {}
        }
    }
}
